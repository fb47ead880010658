package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

class UsageAccessDialogListener implements DialogInterface.OnClickListener {
    final Revel_StartActivity activity;

    UsageAccessDialogListener(Revel_StartActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent IntentUsageAccess = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // Settings opens in this task, as a new task would send the result back cancelled at
        // once. The result returns with request code 7.
        this.activity.startActivityForResult(IntentUsageAccess, 7);
        dialogInterface.dismiss();
    }
}
