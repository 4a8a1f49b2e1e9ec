/*
 * Wraps a title-less Dialog around a layout the caller supplies. The caller builds it and fills
 * views by id. It registers each button through its setter, attaches listeners to what the
 * matching getter returns, and then calls showDialog; closeDialog dismisses it. A button getter
 * returns null until its setter has run, and each id must name a view of the matching type in the
 * layout.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A dialog that shows a layout of the app's own. The caller looks up its title, text, icon and
 * buttons by id, then sets the buttons' click listeners.
 */
public class CustomDialog {

    private Context mContext;
    private Dialog dialog;
    private Button negativeButton, neutralButton, positiveButton;

    public CustomDialog(Context context, int layout) {
        mContext = context;
        dialog = new Dialog(context);
        // Must come before setContentView, as Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
    }

    public void setDialogTitle(int id, String title) {
        ((TextView) dialog.findViewById(id)).setText(title);
    }

    public void setDialogText(int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    // Tints the icon with a colour resource
    public void setAlertIcon(int id, int color) {
        ((ImageView) dialog.findViewById(id)).setColorFilter(mContext.getResources().getColor(color),
                PorterDuff.Mode.SRC_ATOP);
    }

    public void setNegativeButton(int id) {
        negativeButton = (Button) dialog.findViewById(id);
    }

    public void setNeutralButton(int id) {
        neutralButton = (Button) dialog.findViewById(id);
    }

    public void setPositiveButton(int id) {
        positiveButton = (Button) dialog.findViewById(id);
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public Button getNeutralButton() {
        return neutralButton;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void showDialog() {
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
