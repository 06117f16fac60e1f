package com.jm.android.jumei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzOrdersLookTmp {
    @Test
    public void look() throws Exception {
        HomeServer.start();
        Application app = RuntimeEnvironment.getApplication();
        List<String> ids = OrderShop.signInWithOrders(app, "look_user", "SKU1001A", "SKU1003R");
        final MyOrderNewActivity list = Robolectric.buildActivity(MyOrderNewActivity.class).setup().get();
        HomeServer.waitFor(10000, () -> list.orderItems.size() == 2);
        shot(list, "list");
        final OrderDetailNewActivity d = Robolectric.buildActivity(OrderDetailNewActivity.class,
                new Intent(app, OrderDetailNewActivity.class).putExtra("order_id", ids.get(0))).setup().get();
        HomeServer.waitFor(10000, () -> d.findViewById(ViewIds.orderdetail_layout).getVisibility() == View.VISIBLE);
        shot(d, "detail");
        final OrderDetailActivity d2 = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_id", ids.get(0)).putExtra("status", "1")).setup().get();
        HomeServer.waitFor(10000, () -> "未付款".equals(((TextView) d2.findViewById(ViewIds.status)).getText().toString()));
        shot(d2, "olddetail");
        final MyOrderActivity l2 = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        HomeServer.waitFor(10000, () -> l2.orderItems.size() == 2);
        shot(l2, "oldlist");
        ((android.widget.LinearLayout) d.findViewById(ViewIds.orderbuttonlist)).getChildAt(1).performClick();
        HomeServer.waitFor(10000, () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent repay = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        Activity r = Robolectric.buildActivity(OrderRepayActivity.class, repay).setup().get();
        shot(r, "repay");
        repay.setClass(app, GlobalOrderRepayActivity.class);
        shot(Robolectric.buildActivity(GlobalOrderRepayActivity.class, repay).setup().get(), "grepay");
        final PROrderStatusActivity pr = Robolectric.buildActivity(PROrderStatusActivity.class,
                new Intent(app, PROrderStatusActivity.class).putExtra("order_id", ids.get(0))).setup().get();
        HomeServer.waitFor(10000, () -> "支付失败".equals(((TextView) pr.findViewById(ViewIds.title)).getText().toString()));
        shot(pr, "prstatus");
        shot(Robolectric.buildActivity(CommentOrderActivity.class, new Intent(app, CommentOrderActivity.class).putExtra("order_id", ids.get(0))).setup().get(), "comment");
        shot(Robolectric.buildActivity(OrderCommentActivity.class).setup().get(), "ordercomment");
    }

    static void shot(Activity a, String name) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder(name + ": ");
        texts(root, sb);
        System.out.println(sb);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/orders/shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
