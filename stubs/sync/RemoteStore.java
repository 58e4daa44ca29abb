package sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Dropbox and Google Drive servers and their sign-in, which can't be had here:
 * each service's remote store is a folder on the device, and signing in (or resolving an error)
 * is an activity that answers at once with the device's name as the account.
 */
public class RemoteStore {
	public static final String ACCOUNT_NAME = "accountName";
	private final File file;

	public RemoteStore(Context context, String service, String name) {
		file = new File(new File(context.getFilesDir(), "remote-" + service), name);
	}

	/** When the remote copy was written; 0 when there is none. */
	public long modified() {
		return file.lastModified();
	}

	public void upload(File local, long changed) throws IOException {
		file.getParentFile().mkdirs();
		Files.copy(local.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		file.setLastModified(changed);
	}

	public void download(File local) throws IOException {
		Files.copy(file.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static Intent signInIntent(Context context) {
		return new Intent(context, SignInActivity.class);
	}

	public static class SignInActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(RESULT_OK, new Intent().putExtra(ACCOUNT_NAME, Build.MODEL));
			finish();
		}
	}
}
