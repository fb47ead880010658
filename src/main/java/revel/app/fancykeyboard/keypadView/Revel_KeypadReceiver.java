/*
 * On a broadcast, it launches the boot activity in a new task with a "boot" extra. It then
 * configures the shared image loader.
 */
package revel.app.fancykeyboard.keypadView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import revel.app.fancykeyboard.activity.Revel_StartBootKeypadActivityGreen;

public class Revel_KeypadReceiver extends BroadcastReceiver
{
	Context context;
	
	/**
	 * Sets up the ImageLoader singleton with thread priority 3, a memory cache that keeps one size
	 * per image, MD5-based disk cache file names, and LIFO queueing, so the newest request is
	 * loaded first.
	 */
	public static void initImageLoader(Context context)
	{
		ImageLoader loader = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPriority(3);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		builder.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
		loader.init(builder.build());
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		Intent i = new Intent(context, Revel_StartBootKeypadActivityGreen.class);
		// A receiver's context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("boot", true);
		context.startActivity(i);
		initImageLoader(this.context);
	}
}
