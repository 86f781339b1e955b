package app.view;

import android.os.AsyncTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixterix.win.presentation.MainActivity;

import network.ApiClient;

import org.json.JSONObject;

/**
 * Sends the push token with the uid: to client-register on the first launch, to client-starter later.
 */
public final class PushTokenListener implements OnCompleteListener<String> {

    public final MainActivity activity;

    public PushTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A failed token task sends nothing; getResult() would throw for it.
        if (!task.isSuccessful()) {
            return;
        }
        // firstLaunch of 1 selects client-register; any other value selects client-starter.
        String url = activity.firstLaunch == 1 ? activity.registerUrl : activity.starterUrl;
        String uid = activity.uid;
        AsyncTask.execute(() -> {
            try {
                JSONObject json = new JSONObject();
                json.put("uid", uid);
                json.put("push_token", task.getResult());
                // string() reads and closes the body; its content is not used.
                ApiClient.send(url, json.toString()).string();
            } catch (Exception e) {
                o6.d_2.a.b(e);
            }
        });
    }

}
