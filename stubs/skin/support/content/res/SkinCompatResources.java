// Stand-in for Android-skin-support 4.0.x (not served by Maven Central): maps a resource to its skin variant, the resource of the same type named with the current skin name appended.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import skin.support.SkinCompatManager;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** The id of the skin's variant of resId, or 0 when no skin is on or the skin has none. */
    public int getTargetResId(Context context, int resId) {
        String skinName = SkinCompatManager.getInstance().getCurSkinName();
        if (TextUtils.isEmpty(skinName) || context == null || resId == 0) return 0;
        Resources resources = context.getResources();
        try {
            String name = resources.getResourceEntryName(resId) + skinName;
            return resources.getIdentifier(name, resources.getResourceTypeName(resId), context.getPackageName());
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** The skin's colour list for resId when it has one, else the app's own. */
    @Deprecated
    public ColorStateList getColorStateList(int resId) {
        Context context = Utils.getApp();
        int targetResId = getTargetResId(context, resId);
        return context.getResources().getColorStateList(targetResId != 0 ? targetResId : resId, context.getTheme());
    }
}
