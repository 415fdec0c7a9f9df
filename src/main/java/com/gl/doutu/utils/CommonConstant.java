/*
 * Shared helpers for toasts, confirm dialogs, one global wait dialog and the action menu of an
 * emoji. The wait dialog is a static field, so at most one is open across all screens, and any
 * screen's callback can close it. showSharePop checks the favourite table once when the menu
 * opens. It then shares the picture path, or saves or removes the emoji, and reports the change
 * through an optional callback.
 */
package com.gl.doutu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.gl.doutu.bean.DataBean;
import com.gl.doutu.db.DBTools;
import com.gl.doutu.interfaces.CommInterface;

/** Toasts, dialogs and the emoji's action menu shared by the screens. */
public class CommonConstant {
    private static final CommonConstant INSTANCE = new CommonConstant();
    /**
     * The open wait dialog, or null. Holding it statically keeps one at a time and lets
     * closeWaitDialog() work from any caller.
     */
    private static ProgressDialog waitDialog;

    public static CommonConstant getInstance() {
        return INSTANCE;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A confirm dialog; a null listener makes its button only close the dialog. */
    public static void showDialog(Activity activity, String message, String ok, String cancel,
                                  CommInterface.setClickListener onOk, CommInterface.setClickListener onCancel) {
        // Both buttons close the dialog whatever their listener does, since AlertDialog dismisses
        // on a button click.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(ok, listener(onOk))
                .setNegativeButton(cancel, listener(onCancel))
                .show();
    }

    private static DialogInterface.OnClickListener listener(final CommInterface.setClickListener result) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (result != null) result.onResult();
            }
        };
    }

    /** Shows the one wait dialog, in place of any that is still open. */
    public static void showWaitDialog(Activity activity, String message, boolean cancelable) {
        // Closing first keeps a second call from leaving the earlier dialog open with no reference
        // to dismiss it.
        closeWaitDialog();
        waitDialog = ProgressDialog.show(activity, null, message, true, cancelable);
    }

    /**
     * Does nothing when no dialog is open, so both network callbacks can call it.
     */
    public static void closeWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * The emoji's actions: share its picture's address, and save it to or remove it from the
     * favourite emoji, then onChanged when it is not null.
     */
    public void showSharePop(final Activity activity, final DataBean bean, final CommInterface.setClickListener onChanged) {
        // Saved state is read once, when the menu opens. The second item's label and the action it
        // takes are both fixed from that reading.
        Cursor cursor = DBTools.getInstance().selectById(bean.getId(), "favorite");
        final boolean saved = cursor.getCount() > 0;
        cursor.close();
        new AlertDialog.Builder(activity).setTitle(bean.getName())
                .setItems(new String[]{"分享", saved ? "取消收藏" : "收藏"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is share: it sends the picture path as plain text through the
                        // system chooser and does not call onChanged.
                        if (which == 0) {
                            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, bean.getPicPath());
                            activity.startActivity(Intent.createChooser(send, "分享"));
                            return;
                        }
                        // Toggles from the state read at opening: a saved emoji is deleted by id,
                        // and an unsaved one is inserted, or replaced if it was saved since.
                        if (saved) {
                            DBTools.getInstance().deleteById(bean.getId(), "favorite");
                        } else {
                            DBTools.getInstance().insertFavorite(bean);
                        }
                        showToast(activity, saved ? "已取消收藏" : "已收藏");
                        if (onChanged != null) onChanged.onResult();
                    }
                }).show();
    }
}
