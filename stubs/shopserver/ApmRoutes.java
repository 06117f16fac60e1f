// Stand-in for the shop's server: the collector of the app's monitoring SDK (com.b.a.a), which
// posts each stored crash to apm/reportCrash as JSON, deflated when long. The collector keeps the
// report's crash records (process, time, device, OS and app version, exception class, message and
// stack) in the store and answers as the SDK's uploader reads: status "success" and a result
// object given as text.
package shopserver;

import java.util.List;

public final class ApmRoutes implements Routes {

    @Override
    @SuppressWarnings("unchecked")
    public void register(Router r) {
        r.add("apm/reportCrash", req -> {
            req.store.crashes.addAll((List<Object>) StartRoutes.cast(Json.parse(req.body)).get("data"));
            return Reply.json(Json.obj("status", "success", "result", "{}"));
        });
    }
}
