// Stand-in for the shop's server: the name service the app's DNS prefetch asks
// (multi_dns_resolve, a form with the host names in "domains", comma separated). Each name is
// looked up on the server's side through the JDK's resolver. The app reads dotted IPv4 addresses
// only, so those are sent; a name without one is left out of the answer.
package shopserver;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class DnsRoutes implements Routes {

    /** Seconds an answer holds: as long as the JDK keeps a looked-up name by default. */
    static final int TTL = 30;

    @Override
    public void register(Router r) {
        r.add("multi_dns_resolve", DnsRoutes::resolve);
    }

    /** {"dns": [{"domain", "ttl", "ips"}]}, the form DnsResolver.loadFromJson reads. */
    static Reply resolve(Request req) {
        List<Object> dns = new ArrayList<Object>();
        for (String domain : req.p("domains").split(",")) {
            domain = domain.trim();
            if (domain.isEmpty()) {
                continue;
            }
            List<Object> ips = new ArrayList<Object>();
            try {
                for (InetAddress a : InetAddress.getAllByName(domain)) {
                    if (a instanceof Inet4Address) {
                        ips.add(a.getHostAddress());
                    }
                }
            } catch (UnknownHostException e) {
                continue;
            }
            if (ips.isEmpty()) {
                continue;
            }
            dns.add(Json.obj("domain", domain, "ttl", TTL, "ips", ips));
        }
        return Reply.json(Json.obj("dns", dns));
    }
}
