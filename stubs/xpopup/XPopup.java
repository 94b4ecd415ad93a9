// Stand-in for XPopup 1.x as repackaged under "xpopup" (not served by Maven Central): the builder that sets a popup's options.
package xpopup;

import android.content.Context;
import android.view.View;

import xpopup.core.BasePopupView;
import xpopup.core.PopupInfo;
import xpopup.enums.PopupPosition;
import xpopup.enums.PopupType;
import xpopup.impl.LoadingPopupView;
import xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder offsetX(int offsetX) {
            info.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            info.maxWidth = maxWidth;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        public Builder popupType(PopupType type) {
            info.popupType = type;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            info.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            // The popup type is not derived from the view's class here, whereas XPopup's asCustom
            // sets it (attach, center, bottom and so on) before handing the options over.
            popupView.popupInfo = info;
            return popupView;
        }

        public LoadingPopupView asLoading(String title) {
            LoadingPopupView popupView = new LoadingPopupView(context, title);
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
