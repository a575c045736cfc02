package libscheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.tencent.map.geolocation.*;
import com.tencent.tencentmap.mapsdk.maps.*;
import com.tencent.tencentmap.mapsdk.maps.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibsScratchTest {

    static class Sec extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        final LayoutHelper h; int n; final String p;
        Sec(LayoutHelper h, int n, String p) { this.h = h; this.n = n; this.p = p; }
        @Override public LayoutHelper onCreateLayoutHelper() { return h; }
        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
            return new RecyclerView.ViewHolder(tv) {};
        }
        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int pos) { ((TextView) h.itemView).setText(p + pos); }
        @Override public int getItemCount() { return n; }
    }

    @Test
    public void all() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        a.setContentView(rv, new ViewGroup.LayoutParams(400, 2000));
        VirtualLayoutManager lm = new VirtualLayoutManager(a);
        rv.setLayoutManager(lm);
        DelegateAdapter da = new DelegateAdapter(lm, false);
        GridLayoutHelper g = new GridLayoutHelper(4);
        g.setAutoExpand(false); g.setMargin(10, 5, 10, 5); g.setVGap(7); g.setBgColor(Color.BLUE);
        g.setLayoutViewBindListener((v, hh) -> v.setBackgroundColor(Color.RED));
        Sec s1 = new Sec(g, 5, "g");
        LinearLayoutHelper l = new LinearLayoutHelper(); l.setDividerHeight(3);
        Sec s2 = new Sec(l, 3, "l");
        da.addAdapter(s1); da.addAdapter(s2);
        rv.setAdapter(da);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 2000);
        assertEquals(8, rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            System.out.println(((TextView) c).getText() + " " + c.getLeft() + "," + c.getTop() + " " + c.getWidth() + "x" + c.getHeight());
        }
        Bitmap bm = Bitmap.createBitmap(400, 2000, Bitmap.Config.ARGB_8888);
        rv.draw(new Canvas(bm));
        s2.n = 4; s2.notifyItemInserted(3);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 2000);
        assertEquals(9, rv.getChildCount());

        // skeleton
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        Sec real = new Sec(new LinearLayoutHelper(), 2, "r");
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen sk = com.ethanhua.skeleton.Skeleton.bind(list).adapter(real).count(3)
                .load(android.R.layout.simple_list_item_1).show();
        assertEquals(3, list.getAdapter().getItemCount());
        sk.hide();
        assertSame(real, list.getAdapter());
        FrameLayout parent = new FrameLayout(a); View inner = new View(a); parent.addView(inner);
        com.ethanhua.skeleton.SkeletonScreen vs = com.ethanhua.skeleton.Skeleton.bind(inner).load(android.R.layout.simple_list_item_1).shimmer(true).show();
        assertNotSame(inner, parent.getChildAt(0));
        vs.hide();
        assertSame(inner, parent.getChildAt(0));

        // map + location
        TextureMapView mv = new TextureMapView(a);
        a.setContentView(mv, new ViewGroup.LayoutParams(400, 800));
        TencentMap map = mv.getMap();
        final LatLng[] clicked = new LatLng[1];
        map.setOnMapClickListener(ll -> clicked[0] = ll);
        Marker m = map.addMarker(new MarkerOptions(new LatLng(39.9, 116.4)).title("t").snippet("s"));
        m.showInfoWindow();
        assertEquals(1, mv.getChildCount());
        final boolean[] fin = new boolean[1];
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(30, 120), 13f, 0, 0)), new TencentMap.CancelableCallback() {
            public void onFinish() { fin[0] = true; } public void onCancel() {} });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fin[0]);
        mv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mv.layout(0, 0, 400, 800);
        mv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 200, 400, 0));
        mv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 200, 400, 0));
        assertNotNull(clicked[0]);
        assertEquals(30.0, clicked[0].latitude, 1e-6);
        m.remove();
        assertEquals(0, mv.getChildCount());

        final Object[] got = new Object[2];
        TencentLocationListener lis = new TencentLocationListener() {
            public void onLocationChanged(TencentLocation l, int e, String r) { got[0] = l; got[1] = e; }
            public void onStatusUpdate(String n, int s, String d) {}
        };
        TencentLocationManager.getInstance(a).requestSingleFreshLocation(null, lis, Looper.getMainLooper());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(404, got[1]);
        System.setProperty("app.location.lat", "31.2"); System.setProperty("app.location.lng", "121.5"); System.setProperty("app.location.city", "上海市");
        TencentLocationManager.getInstance(a).requestSingleFreshLocation(null, lis, Looper.getMainLooper());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, got[1]);
        assertEquals("上海市", ((TencentLocation) got[0]).getCity());

        com.tencent.smtt.sdk.WebView wv = new com.tencent.smtt.sdk.WebView(a);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("http://127.0.0.1:1/x");
        System.out.println("webview url " + wv.getUrl());
    }
}
