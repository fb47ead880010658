package revel.app.fancykeyboard.keypadView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.f.a.b.d_2;
import b.f.a.b.f_2;

import revel.app.fancykeyboard.activity.Revel_StartBootKeypadActivityGreen;

public class Revel_KeypadReceiver extends BroadcastReceiver
{
	Context context;
	
	public static void initImageLoader(Context context)
	{
		d_2 loader = d_2.a();
		f_2.a_2 builder = new f_2.a_2(context);
		builder.a(3);
		builder.b();
		builder.a(new b.f.a.a.a.b.c());
		builder.a(b.f.a.b.a.b_2.LIFO);
		loader.a(builder.a());
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		Intent i = new Intent(context, Revel_StartBootKeypadActivityGreen.class);
		// This is required because the activity is started from a receiver context rather than an
		// activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// From this receiver the "boot" extra is always true.
		i.putExtra("boot", true);
		context.startActivity(i);
		// Runs on every broadcast, after the activity start has been requested.
		initImageLoader(this.context);
	}
}
