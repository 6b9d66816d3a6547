package cn.com.galdetor.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions (Android 6 and later): the dangerous permissions the manifest declares
 * must be granted by the user.
 */
public class PermissionManager {
	private static final int REQUEST_CODE = 1;

	private static PermissionManager instance;

	private final Activity activity;

	private PermissionManager(Activity activity) {
		this.activity = activity;
	}

	public static synchronized PermissionManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new PermissionManager(activity);
		}
		return instance;
	}

	/** True when every dangerous permission the manifest declares is granted. */
	public boolean checkAllPermission() {
		return missingPermissions().length == 0;
	}

	/** Asks the user for the dangerous permissions that are not granted; none missing, nothing asked. */
	public void getAllPermission() {
		String[] missing = missingPermissions();
		if (missing.length > 0) {
			activity.requestPermissions(missing, REQUEST_CODE);
		}
	}

	private String[] missingPermissions() {
		List<String> missing = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= 23) {
			PackageManager pm = activity.getPackageManager();
			String[] requested = null;
			try {
				requested = pm.getPackageInfo(activity.getPackageName(),
						PackageManager.GET_PERMISSIONS).requestedPermissions;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (requested != null) {
				for (String permission : requested) {
					try {
						PermissionInfo info = pm.getPermissionInfo(permission, 0);
						if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
								&& activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
							missing.add(permission);
						}
					} catch (PackageManager.NameNotFoundException e) {
						// a permission no installed package defines cannot be asked for
					}
				}
			}
		}
		return missing.toArray(new String[0]);
	}
}
