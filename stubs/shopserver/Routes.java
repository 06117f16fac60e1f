// Stand-in for the shop's server: one area's group of paths. Each group registers its own paths
// with the router, so a new area adds a class and one line in ShopServer.ROUTES.
package shopserver;

public interface Routes {

    void register(Router router);
}
