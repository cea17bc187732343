// Stand-in for the game client (not the real client): the client's activity.
package com.blue.dragonball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class MainActivity extends Activity {
    public static Context context;
    public static MainActivity instance;
    public static View mainView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        instance = this;
        context = this;
        platform.AppContext.context = this;
        mainView = new FrameLayout(this);
        setContentView(mainView);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        melsarel.SetupView.gI().onActivityResult(request, result, data);
    }
}
