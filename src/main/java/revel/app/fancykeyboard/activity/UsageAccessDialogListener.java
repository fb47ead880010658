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
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so settings opens in its own task. The
        // result returns with request code 7.
        IntentUsageAccess.addFlags(268435456);
        this.activity.startActivityForResult(IntentUsageAccess, 7);
        dialogInterface.dismiss();
    }
}
