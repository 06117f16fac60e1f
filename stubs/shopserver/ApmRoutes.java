// Stand-in for the shop's server: the collector of the app's monitoring SDK (com.b.a.a), which
// posts each stored crash to apm/reportCrash as JSON, deflated when long. The collector takes the
// report and answers as the SDK's uploader reads: status "success" and a result object given as
// text.
package shopserver;

public final class ApmRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("apm/reportCrash", req -> Reply.json(Json.obj("status", "success", "result", "{}")));
    }
}
