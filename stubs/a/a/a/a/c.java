// Stand-in for the analytics kits' starter: it keeps the kits it starts, one of each class.
package a.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class c {
    private static final Map<Class<?>, Object> kits = new HashMap<>();

    public static void a(Context context, Object... started) {
        for (Object kit : started) {
            kits.put(kit.getClass(), kit);
        }
    }

    /** The started kit of that class, or null before it was started. */
    public static <T> T a(Class<T> kit) {
        return kit.cast(kits.get(kit));
    }
}
