// Stand-in for the shop's server: the in-memory store behind every answer: accounts and their
// sessions, verify codes the server issues and checks, addresses, carts with their promo card and
// red envelope, orders (payment stays unpaid), stock left, likes, wishes, subscriptions and the
// browsing history. The rules of the shop live here; the routes only read and shape.
package shopserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Store {

    // ---- error codes (v1 paths answer them as "code", *.json paths as "error") ----
    public static final String E_LOGIN = "31002";
    public static final String E_USER_EXISTS = "31010";
    public static final String E_PASSWORD = "31011";
    public static final String E_MOBILE = "31012";
    public static final String E_CODE = "31013";
    public static final String E_USERNAME = "31014";
    public static final String E_IMAGE_CODE = "31070";
    public static final String E_NO_MOBILE = "31500";
    public static final String E_ADDRESS_FIELD = "31101";
    public static final String E_ADDRESS_MISSING = "31105";
    public static final String E_ADDRESS_LIMIT = "31106";
    public static final String E_PRODUCT = "10001";
    public static final String E_STOCK = "10002";
    public static final String E_QUANTITY = "10003";
    public static final String E_NOT_ON_SALE = "10004";
    public static final String E_CART_EMPTY = "20001";
    public static final String E_ORDER_MISSING = "20003";
    public static final String E_ORDER_STATE = "20004";
    public static final String E_COUPON = "20006";

    /** Most lines of one SKU a cart takes, besides the stock. */
    public static final int MAX_PER_SKU = 99;
    public static final int MAX_ADDRESSES = 20;
    /** Additions and edits of addresses the address list tells an account it has each month. */
    public static final int MONTHLY_ADDRESS_CHANGES = 10;

    public static final class Account {
        public String uid;
        public String username;
        public String email = "";
        public String mobile = "";
        public String password;
        public String nickname;
        public long createdAt;
        /** The account's balance at home and for overseas goods (cents); a new account has none. */
        public long balance;
        public long balanceGlobal;
        public final List<Coupon> promoCards = new ArrayList<Coupon>();
        public final List<Coupon> redEnvelopes = new ArrayList<Coupon>();
        public final Map<String, String> settings = new LinkedHashMap<String, String>();
    }

    public static final class Coupon {
        public String id;
        public String templateId;
        public String name;
        public long amount;
        public long limit;
        public long issuedAt;
        public long expiresAt;
        /** Order that used it, or null. */
        public String usedBy;

        public String status(long now) {
            if (usedBy != null) {
                return "used";
            }
            return now > expiresAt ? "cancel" : "new";
        }
    }

    public static final class Address {
        public String id;
        public String uid;
        public String receiverName;
        public String hp;
        public String address;
        public String provinceCode;
        public String cityCode;
        public String districtCode;
        public String streetCode;
        public String postalcode = "";
        public String idCardNum = "";
        public boolean isDefault;
        public long dateAdded;
    }

    public static final class CartLine {
        public String sku;
        public int quantity;
        public long addedAt;
        public boolean selected = true;
    }

    public static final class Cart {
        /** Lines by SKU, in the order they were first added. */
        public final Map<String, CartLine> lines = new LinkedHashMap<String, CartLine>();
        public String promoCardId;
        public String redEnvelopeId;
    }

    public static final class Confirmation {
        public String id;
        public String uid;
        public Map<String, Integer> lines;
        public boolean fromCart;
    }

    public static final class OrderLine {
        public String sku;
        public String itemId;
        public String productId;
        public String name;
        public String skuName;
        public long price;
        public int quantity;
    }

    public static final class Order {
        public String id;
        public String uid;
        public final List<OrderLine> lines = new ArrayList<OrderLine>();
        public Address address;
        public long itemsTotal;
        public long deliveryFee;
        public long promoDiscount;
        public long redEnvelopeDiscount;
        public String promoCardId;
        public String redEnvelopeId;
        /** "new" (placed), "canceled". */
        public String status = "new";
        /** Stays "unpaid": the payment stand-ins never pay. */
        public String paymentStatus = "unpaid";
        public String paymentMethod = "";
        /** The invoice asked for: 个人 or the company's name; "" for none. */
        public String invoice = "";
        public long createdAt;

        public long total() {
            return Math.max(0, itemsTotal + deliveryFee - promoDiscount - redEnvelopeDiscount);
        }
    }

    private final Catalog catalog;
    private final Random random = new Random();
    private int nextUid = 1000;
    private int nextId = 1;

    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, String> sessions = new LinkedHashMap<String, String>();
    /** Verify codes by purpose and mobile (or other key). */
    private final Map<String, String> codes = new LinkedHashMap<String, String>();
    public final Map<String, Address> addresses = new LinkedHashMap<String, Address>();
    /** When each account added or edited an address (seconds). */
    private final Map<String, List<Long>> addressChanges = new LinkedHashMap<String, List<Long>>();
    /** Failed password logins by client; from the third on the login form needs the image code. */
    public final Map<String, Integer> loginFailures = new LinkedHashMap<String, Integer>();
    /** The account of another site ("qq:openid") that a client signed in with and still has to bind. */
    public final Map<String, String> pendingExt = new LinkedHashMap<String, String>();
    private final Map<String, Cart> carts = new LinkedHashMap<String, Cart>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, Confirmation> confirmations = new LinkedHashMap<String, Confirmation>();
    private final Map<String, Integer> stock = new LinkedHashMap<String, Integer>();
    private final Map<String, Set<String>> likedProducts = new LinkedHashMap<String, Set<String>>();
    private final Map<String, Set<String>> likedBrands = new LinkedHashMap<String, Set<String>>();
    private final Map<String, Set<String>> wishes = new LinkedHashMap<String, Set<String>>();
    private final Map<String, Set<String>> subscriptions = new LinkedHashMap<String, Set<String>>();
    private final Map<String, LinkedList<String>> history = new LinkedHashMap<String, LinkedList<String>>();
    /** Wake-ups counted by clock/count.json: per god label, and per day (yyyymmdd) for all gods. */
    public final Map<String, Integer> godWakeUps = new LinkedHashMap<String, Integer>();
    public final Map<String, Integer> dayWakeUps = new LinkedHashMap<String, Integer>();
    /** The crash records the monitoring SDK reported, each its JSON array. */
    public final List<Object> crashes = new ArrayList<Object>();

    public Store(Catalog catalog) {
        this.catalog = catalog;
        for (Catalog.Sku s : catalog.skus.values()) {
            stock.put(s.sku, s.stock);
        }
    }

    public long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---------------------------------------------------------------- accounts

    public Account findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (name.equalsIgnoreCase(a.username) || name.equalsIgnoreCase(a.email) || name.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    public static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /**
     * Registers an account. emailOrMobile may be empty; a mobile needs the code the server sent to
     * it for "register".
     */
    public Account register(String username, String emailOrMobile, String password, String mobileCode) {
        if (username == null || username.length() < 2 || username.length() > 30) {
            throw new ShopError(E_USERNAME, "用户名长度应为2-30个字符");
        }
        if (password == null || password.length() < 6) {
            throw new ShopError(E_PASSWORD, "密码长度不能少于6位");
        }
        if (findAccount(username) != null || findAccount(emailOrMobile) != null) {
            throw new ShopError(E_USER_EXISTS, "该用户已注册");
        }
        Account a = new Account();
        if (emailOrMobile != null && !emailOrMobile.isEmpty()) {
            if (isMobile(emailOrMobile)) {
                if (!checkCode("register", emailOrMobile, mobileCode)) {
                    throw new ShopError(E_CODE, "短信验证码错误");
                }
                a.mobile = emailOrMobile;
            } else if (isEmail(emailOrMobile)) {
                a.email = emailOrMobile;
            } else {
                throw new ShopError(E_MOBILE, "请输入正确的手机号或邮箱");
            }
        }
        a.uid = String.valueOf(nextUid++);
        a.username = username;
        a.password = password;
        a.nickname = username;
        a.createdAt = now();
        // New accounts get the catalogue's welcome promo cards and red envelopes.
        for (Object o : catalog.promoCards) {
            a.promoCards.add(coupon(castMap(o)));
        }
        for (Object o : catalog.redEnvelopes) {
            a.redEnvelopes.add(coupon(castMap(o)));
        }
        accounts.put(a.uid, a);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private Coupon coupon(Map<String, Object> m) {
        Coupon c = new Coupon();
        c.templateId = Catalog.str(m, "id");
        c.id = c.templateId + "-" + (nextId++);
        c.name = Catalog.str(m, "name");
        c.amount = Catalog.cents(Catalog.str(m, "amount"));
        c.limit = Catalog.cents(Catalog.str(m, "limit"));
        c.issuedAt = now();
        c.expiresAt = c.issuedAt + ((Number) m.get("days")).longValue() * 86400L;
        return c;
    }

    /** Password login; returns the account or refuses with E_LOGIN. */
    public Account login(String name, String password) {
        Account a = findAccount(name);
        if (a == null || password == null || !password.equals(a.password)) {
            throw new ShopError(E_LOGIN, "用户名或密码错误");
        }
        return a;
    }

    /** Login with the code the server sent to a mobile for "login". */
    public Account loginByCode(String mobile, String code) {
        if (!isMobile(mobile)) {
            throw new ShopError(E_MOBILE, "请输入正确的手机号");
        }
        if (!checkCode("login", mobile, code)) {
            throw new ShopError(E_CODE, "短信验证码错误");
        }
        Account a = findAccount(mobile);
        if (a == null) {
            throw new ShopError(E_LOGIN, "该手机号尚未注册");
        }
        return a;
    }

    /** A new session token for the account. */
    public String openSession(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.uid);
        return token;
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    public Account sessionUser(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String uid = sessions.get(token);
        return uid == null ? null : accounts.get(uid);
    }

    /** Binds a mobile with the code the server sent to it for "bind". */
    public void bindMobile(Account a, String mobile, String code) {
        if (!isMobile(mobile)) {
            throw new ShopError(E_MOBILE, "请输入正确的手机号");
        }
        Account other = findAccount(mobile);
        if (other != null && other != a) {
            throw new ShopError(E_USER_EXISTS, "该手机号已绑定其他账号");
        }
        if (!checkCode("bind", mobile, code)) {
            throw new ShopError(E_CODE, "短信验证码错误");
        }
        a.mobile = mobile;
    }

    // ---------------------------------------------------------------- verify codes

    /** Issues a 6-digit code for the purpose and key (a mobile) and returns it. */
    public String issueCode(String purpose, String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + key, code);
        return code;
    }

    /** The last code issued for the purpose and key, or null (tests read it instead of an SMS). */
    public String lastCode(String purpose, String key) {
        return codes.get(purpose + ":" + key);
    }

    /** True when the code matches the one issued; a matching code is used up. */
    public boolean checkCode(String purpose, String key, String code) {
        String k = purpose + ":" + key;
        String issued = codes.get(k);
        if (issued == null || code == null || !issued.equals(code.trim())) {
            return false;
        }
        codes.remove(k);
        return true;
    }

    /** Issues a 4-letter image code for the key (a session) and returns it. */
    public String issueImageCode(String key) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        codes.put("image:" + key, sb.toString());
        return sb.toString();
    }

    public boolean checkImageCode(String key, String code) {
        String issued = codes.get("image:" + key);
        return issued != null && code != null && issued.equalsIgnoreCase(code.trim());
    }

    // ---------------------------------------------------------------- addresses

    public List<Address> addresses(String uid) {
        List<Address> list = new ArrayList<Address>();
        for (Address a : addresses.values()) {
            if (a.uid.equals(uid)) {
                list.add(a);
            }
        }
        return list;
    }

    public Address address(String uid, String id) {
        Address a = addresses.get(id);
        if (a == null || !a.uid.equals(uid)) {
            throw new ShopError(E_ADDRESS_MISSING, "收货地址不存在");
        }
        return a;
    }

    /** Checks an address's fields the way the address screen does, first failure first. */
    public static void validate(Address a) {
        if (a.receiverName == null || a.receiverName.isEmpty()) {
            throw new ShopError(E_ADDRESS_FIELD, "收货人不能为空");
        }
        if (a.receiverName.length() > 25) {
            throw new ShopError(E_ADDRESS_FIELD, "收货人姓名不能超过25个字");
        }
        if (!a.provinceCode.matches("\\d{2}") || a.provinceCode.equals("00")) {
            throw new ShopError(E_ADDRESS_FIELD, "省不能为空");
        }
        if (!a.cityCode.matches("\\d{4}") || a.cityCode.equals("0000")) {
            throw new ShopError(E_ADDRESS_FIELD, "市不能为空");
        }
        if (!a.districtCode.matches("\\d{6}") || a.districtCode.equals("000000")) {
            throw new ShopError(E_ADDRESS_FIELD, "区县不能为空");
        }
        if (!a.cityCode.startsWith(a.provinceCode) || !a.districtCode.startsWith(a.cityCode)) {
            throw new ShopError(E_ADDRESS_FIELD, "省市区不匹配");
        }
        if (a.address == null || a.address.isEmpty()) {
            throw new ShopError(E_ADDRESS_FIELD, "具体地址不能为空");
        }
        if (a.address.length() < 5) {
            throw new ShopError(E_ADDRESS_FIELD, "具体地址不能少于5个字");
        }
        if (a.hp == null || a.hp.isEmpty()) {
            throw new ShopError(E_ADDRESS_FIELD, "手机号/电话不能为空");
        }
        if (!isMobile(a.hp) && !a.hp.matches("0\\d{2,3}-?\\d{7,8}")) {
            throw new ShopError(E_ADDRESS_FIELD, "您输入的手机号有误");
        }
    }

    public Address addAddress(String uid, Address a) {
        validate(a);
        List<Address> mine = addresses(uid);
        if (mine.size() >= MAX_ADDRESSES) {
            throw new ShopError(E_ADDRESS_LIMIT, "最多只能保存" + MAX_ADDRESSES + "个收货地址");
        }
        a.id = String.valueOf(100000 + nextId++);
        a.uid = uid;
        a.dateAdded = now();
        if (mine.isEmpty()) {
            a.isDefault = true;
        } else if (a.isDefault) {
            for (Address o : mine) {
                o.isDefault = false;
            }
        }
        addresses.put(a.id, a);
        addressChanges.computeIfAbsent(uid, k -> new ArrayList<Long>()).add(a.dateAdded);
        return a;
    }

    /** Replaces the fields of one of the account's addresses after checking them. */
    public Address updateAddress(String uid, String id, Address fields) {
        Address a = address(uid, id);
        validate(fields);
        a.receiverName = fields.receiverName;
        a.hp = fields.hp;
        a.address = fields.address;
        a.provinceCode = fields.provinceCode;
        a.cityCode = fields.cityCode;
        a.districtCode = fields.districtCode;
        a.streetCode = fields.streetCode;
        a.postalcode = fields.postalcode;
        if (!fields.idCardNum.isEmpty()) {
            a.idCardNum = fields.idCardNum;
        }
        if (fields.isDefault) {
            for (Address o : addresses(uid)) {
                o.isDefault = o == a;
            }
        }
        addressChanges.computeIfAbsent(uid, k -> new ArrayList<Long>()).add(now());
        return a;
    }

    /** How many addresses the account added or edited this month (Beijing time). */
    public int addressChangesThisMonth(String uid) {
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyyMM");
        month.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        String now = month.format(new java.util.Date(now() * 1000L));
        int n = 0;
        for (long t : addressChanges.getOrDefault(uid, new ArrayList<Long>())) {
            if (now.equals(month.format(new java.util.Date(t * 1000L)))) {
                n++;
            }
        }
        return n;
    }

    public void deleteAddress(String uid, String id) {
        Address a = address(uid, id);
        addresses.remove(a.id);
        if (a.isDefault) {
            List<Address> rest = addresses(uid);
            if (!rest.isEmpty()) {
                rest.get(0).isDefault = true;
            }
        }
    }

    public Address defaultAddress(String uid) {
        List<Address> mine = addresses(uid);
        for (Address a : mine) {
            if (a.isDefault) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    // ---------------------------------------------------------------- stock and cart

    public int stockLeft(String sku) {
        Integer s = stock.get(sku);
        return s == null ? 0 : s;
    }

    public Cart cart(String owner) {
        Cart c = carts.get(owner);
        if (c == null) {
            c = new Cart();
            carts.put(owner, c);
        }
        return c;
    }

    /** A guest's cart joins the account's cart at login. */
    public void mergeCart(String guestOwner, String uid) {
        Cart guest = carts.remove(guestOwner);
        if (guest == null) {
            return;
        }
        Cart mine = cart(uid);
        for (CartLine l : guest.lines.values()) {
            CartLine m = mine.lines.get(l.sku);
            int want = (m == null ? 0 : m.quantity) + l.quantity;
            int q = Math.min(want, Math.min(stockLeft(l.sku), MAX_PER_SKU));
            if (q <= 0) {
                continue;
            }
            if (m == null) {
                mine.lines.put(l.sku, l);
                l.quantity = q;
            } else {
                m.quantity = q;
            }
        }
    }

    /** The SKU behind an id the app sends, which may be a SKU, an item id or a product id. */
    public Catalog.Sku resolveSku(String a, String b) {
        Catalog.Sku s = catalog.sku(a);
        if (s == null) {
            s = catalog.sku(b);
        }
        if (s == null) {
            Catalog.Product p = catalog.product(a);
            if (p == null) {
                p = catalog.product(b);
            }
            if (p != null && p.skus.size() == 1) {
                s = p.skus.get(0);
            }
        }
        return s;
    }

    /** Refuses a SKU that is not on sale now. */
    public void checkOnSale(Catalog.Sku s) {
        long now = now();
        if (now < s.product.start) {
            throw new ShopError(E_NOT_ON_SALE, "商品尚未开售");
        }
        if (now > s.product.end) {
            throw new ShopError(E_NOT_ON_SALE, "商品已下架");
        }
    }

    /**
     * Adds to the cart. The same SKU twice makes one line with both quantities; the line may not
     * go past the stock left (or MAX_PER_SKU).
     */
    public CartLine addToCart(String owner, Catalog.Sku s, int quantity) {
        if (s == null) {
            throw new ShopError(E_PRODUCT, "商品不存在");
        }
        if (quantity <= 0) {
            throw new ShopError(E_QUANTITY, "购买数量不正确");
        }
        checkOnSale(s);
        Cart c = cart(owner);
        CartLine line = c.lines.get(s.sku);
        int have = line == null ? 0 : line.quantity;
        int left = stockLeft(s.sku);
        if (left <= 0) {
            throw new ShopError(E_STOCK, "商品已抢光");
        }
        if (have + quantity > left) {
            throw new ShopError(E_STOCK, "库存不足，最多还能购买" + Math.max(0, left - have) + "件");
        }
        if (have + quantity > MAX_PER_SKU) {
            throw new ShopError(E_QUANTITY, "每件商品最多购买" + MAX_PER_SKU + "件");
        }
        if (line == null) {
            line = new CartLine();
            line.sku = s.sku;
            line.addedAt = now();
            c.lines.put(s.sku, line);
        }
        line.quantity = have + quantity;
        line.selected = true;
        return line;
    }

    /** Sets a line's quantity; 0 deletes the line. */
    public void setQuantity(String owner, String sku, int quantity) {
        Cart c = cart(owner);
        CartLine line = c.lines.get(sku);
        if (line == null) {
            throw new ShopError(E_PRODUCT, "购物车中没有该商品");
        }
        if (quantity < 0) {
            throw new ShopError(E_QUANTITY, "购买数量不正确");
        }
        if (quantity == 0) {
            c.lines.remove(sku);
            return;
        }
        int left = stockLeft(sku);
        if (quantity > left) {
            throw new ShopError(E_STOCK, "库存不足，最多还能购买" + left + "件");
        }
        if (quantity > MAX_PER_SKU) {
            throw new ShopError(E_QUANTITY, "每件商品最多购买" + MAX_PER_SKU + "件");
        }
        line.quantity = quantity;
    }

    public int cartQuantity(String owner) {
        int n = 0;
        for (CartLine l : cart(owner).lines.values()) {
            n += l.quantity;
        }
        return n;
    }

    /** Sum of the selected lines at today's prices. */
    public long cartTotal(String owner) {
        long t = 0;
        for (CartLine l : cart(owner).lines.values()) {
            if (l.selected) {
                t += catalog.sku(l.sku).price * l.quantity;
            }
        }
        return t;
    }

    public long deliveryFee(long itemsTotal) {
        return itemsTotal == 0 || itemsTotal >= catalog.freeShippingOver ? 0 : catalog.shippingFee;
    }

    public Coupon findCoupon(List<Coupon> list, String id) {
        for (Coupon c : list) {
            if (c.id.equals(id) || c.templateId.equals(id)) {
                if (c.usedBy == null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Puts one of the account's promo cards on its cart, if the cart reaches its limit. */
    public Coupon usePromoCard(Account a, String id) {
        Coupon c = findCoupon(a.promoCards, id);
        if (c == null || !"new".equals(c.status(now()))) {
            throw new ShopError(E_COUPON, "优惠券不可用");
        }
        if (cartTotal(a.uid) < c.limit) {
            throw new ShopError(E_COUPON, "订单金额未满" + Catalog.money(c.limit) + "元，不能使用该优惠券");
        }
        cart(a.uid).promoCardId = c.id;
        return c;
    }

    public Coupon useRedEnvelope(Account a, String id) {
        Coupon c = findCoupon(a.redEnvelopes, id);
        if (c == null || !"new".equals(c.status(now()))) {
            throw new ShopError(E_COUPON, "红包不可用");
        }
        if (cartTotal(a.uid) <= 0) {
            throw new ShopError(E_CART_EMPTY, "购物车为空");
        }
        cart(a.uid).redEnvelopeId = c.id;
        return c;
    }

    /** The discount a cart's promo card gives now (0 when the cart fell below its limit). */
    public long promoDiscount(Account a) {
        Cart cart = cart(a.uid);
        Coupon c = cart.promoCardId == null ? null : findCoupon(a.promoCards, cart.promoCardId);
        long total = cartTotal(a.uid);
        return c == null || total < c.limit ? 0 : Math.min(c.amount, total);
    }

    public long redEnvelopeDiscount(Account a) {
        Cart cart = cart(a.uid);
        Coupon c = cart.redEnvelopeId == null ? null : findCoupon(a.redEnvelopes, cart.redEnvelopeId);
        long total = cartTotal(a.uid) - promoDiscount(a);
        return c == null ? 0 : Math.max(0, Math.min(c.amount, total));
    }

    // ---------------------------------------------------------------- orders

    /** The selected cart lines as SKU to quantity. */
    public Map<String, Integer> selectedLines(String owner) {
        Map<String, Integer> m = new LinkedHashMap<String, Integer>();
        for (CartLine l : cart(owner).lines.values()) {
            if (l.selected) {
                m.put(l.sku, l.quantity);
            }
        }
        return m;
    }

    /** Marks the cart lines whose SKU is listed as chosen for checkout, the others not. */
    public void selectLines(String owner, Set<String> skus) {
        for (CartLine l : cart(owner).lines.values()) {
            l.selected = skus.contains(l.sku);
        }
    }

    /** Sum of lines at today's prices. */
    public long total(Map<String, Integer> lines) {
        long t = 0;
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            t += catalog.sku(e.getKey()).price * e.getValue();
        }
        return t;
    }

    /** Remembers lines to check out (from the cart or bought at once) and returns their id. */
    public String confirm(String uid, Map<String, Integer> lines, boolean fromCart) {
        if (lines.isEmpty()) {
            throw new ShopError(E_CART_EMPTY, "购物车为空");
        }
        Confirmation c = new Confirmation();
        c.id = "C" + (nextId++);
        c.uid = uid;
        c.lines = new LinkedHashMap<String, Integer>(lines);
        c.fromCart = fromCart;
        confirmations.put(c.id, c);
        return c.id;
    }

    public Confirmation confirmation(String uid, String id) {
        Confirmation c = confirmations.get(id);
        return c == null || !c.uid.equals(uid) ? null : c;
    }

    /** Places an order from the selected cart lines (see the other form). */
    public Order submitOrder(Account a, String addressId) {
        return submitOrder(a, addressId, selectedLines(a.uid), true);
    }

    /**
     * Places an order: checks sale and stock, takes the stock, uses the cart's promo card and red
     * envelope, and (fromCart) removes the lines from the cart. The order is unpaid.
     */
    public Order submitOrder(Account a, String addressId, Map<String, Integer> lines, boolean fromCart) {
        Cart cart = cart(a.uid);
        if (lines.isEmpty()) {
            throw new ShopError(E_CART_EMPTY, "购物车为空");
        }
        Address addr = addressId == null || addressId.isEmpty() ? defaultAddress(a.uid) : address(a.uid, addressId);
        if (addr == null) {
            throw new ShopError(E_ADDRESS_MISSING, "请先填写收货地址");
        }
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            Catalog.Sku s = catalog.sku(e.getKey());
            checkOnSale(s);
            if (e.getValue() > stockLeft(s.sku)) {
                throw new ShopError(E_STOCK, s.product.shortName + " " + s.name + " 库存不足");
            }
        }
        Order o = new Order();
        o.id = String.valueOf(160500000 + nextId++);
        o.uid = a.uid;
        o.address = addr;
        o.createdAt = now();
        long total = total(lines);
        Coupon promo = cart.promoCardId == null ? null : findCoupon(a.promoCards, cart.promoCardId);
        if (promo != null && total >= promo.limit) {
            o.promoDiscount = Math.min(promo.amount, total);
            promo.usedBy = o.id;
            o.promoCardId = promo.id;
        }
        Coupon red = cart.redEnvelopeId == null ? null : findCoupon(a.redEnvelopes, cart.redEnvelopeId);
        if (red != null && total - o.promoDiscount > 0) {
            o.redEnvelopeDiscount = Math.min(red.amount, total - o.promoDiscount);
            red.usedBy = o.id;
            o.redEnvelopeId = red.id;
        }
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            Catalog.Sku s = catalog.sku(e.getKey());
            OrderLine ol = new OrderLine();
            ol.sku = s.sku;
            ol.itemId = s.product.itemId;
            ol.productId = s.product.productId;
            ol.name = s.product.name;
            ol.skuName = s.name;
            ol.price = s.price;
            ol.quantity = e.getValue();
            o.lines.add(ol);
            o.itemsTotal += s.price * ol.quantity;
            stock.put(s.sku, stockLeft(s.sku) - ol.quantity);
            if (fromCart) {
                cart.lines.remove(s.sku);
            }
        }
        o.deliveryFee = deliveryFee(o.itemsTotal);
        cart.promoCardId = null;
        cart.redEnvelopeId = null;
        orders.put(o.id, o);
        return o;
    }

    public Order order(Account a, String id) {
        Order o = orders.get(id);
        if (o == null || !o.uid.equals(a.uid)) {
            throw new ShopError(E_ORDER_MISSING, "订单不存在");
        }
        return o;
    }

    /** The account's orders, newest first. */
    public List<Order> orders(Account a) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.uid.equals(a.uid)) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** Cancels an unpaid order: the stock goes back and its promo card and red envelope free up. */
    public Order cancelOrder(Account a, String id) {
        Order o = order(a, id);
        if (!"new".equals(o.status) || "paid".equals(o.paymentStatus)) {
            throw new ShopError(E_ORDER_STATE, "canceled".equals(o.status) ? "订单已取消" : "该订单不能取消");
        }
        o.status = "canceled";
        for (OrderLine l : o.lines) {
            stock.put(l.sku, stockLeft(l.sku) + l.quantity);
        }
        freeCoupon(a.promoCards, o.id);
        freeCoupon(a.redEnvelopes, o.id);
        return o;
    }

    private static void freeCoupon(List<Coupon> list, String orderId) {
        for (Coupon c : list) {
            if (orderId.equals(c.usedBy)) {
                c.usedBy = null;
            }
        }
    }

    /** Checks that an order can be paid again (it stays unpaid: no payment happens here). */
    public Order repay(Account a, String id) {
        Order o = order(a, id);
        if (!"new".equals(o.status)) {
            throw new ShopError(E_ORDER_STATE, "订单已取消，不能支付");
        }
        return o;
    }

    // ---------------------------------------------------------------- likes, wishes, subs, history

    private static Set<String> setOf(Map<String, Set<String>> map, String uid) {
        Set<String> s = map.get(uid);
        if (s == null) {
            s = new LinkedHashSet<String>();
            map.put(uid, s);
        }
        return s;
    }

    public Set<String> likedProducts(String uid) {
        return setOf(likedProducts, uid);
    }

    public Set<String> likedBrands(String uid) {
        return setOf(likedBrands, uid);
    }

    public Set<String> wishes(String uid) {
        return setOf(wishes, uid);
    }

    public Set<String> subscriptions(String uid) {
        return setOf(subscriptions, uid);
    }

    /** How many accounts like a product or brand. */
    public int likeCount(String id, boolean brand) {
        int n = 0;
        for (Set<String> s : (brand ? likedBrands : likedProducts).values()) {
            if (s.contains(id)) {
                n++;
            }
        }
        return n;
    }

    /** Records a product page seen by the owner, newest first, at most 50. */
    public void recordView(String owner, String itemId) {
        LinkedList<String> h = history.get(owner);
        if (h == null) {
            h = new LinkedList<String>();
            history.put(owner, h);
        }
        h.remove(itemId);
        h.addFirst(itemId);
        while (h.size() > 50) {
            h.removeLast();
        }
    }

    public List<String> history(String owner) {
        LinkedList<String> h = history.get(owner);
        return h == null ? new ArrayList<String>() : new ArrayList<String>(h);
    }

    /** The coupons with a status ("new", "used", "cancel" for expired), or all for an empty status. */
    public List<Coupon> coupons(List<Coupon> list, String status) {
        List<Coupon> out = new ArrayList<Coupon>();
        long now = now();
        for (Iterator<Coupon> it = list.iterator(); it.hasNext();) {
            Coupon c = it.next();
            if (status == null || status.isEmpty() || status.equals(c.status(now))) {
                out.add(c);
            }
        }
        return out;
    }
}
