/*
 * Hosts a single AgentWebFragment that loads the "url" extra, with an optional "title" extra for
 * the screen title. On recreation the fragment is found again by its class-name tag and is not
 * added a second time. When the "type" extra is 1, a loading dialog is shown and hidden 2000 ms
 * later, whatever the page does. Activity results are passed on to the fragment.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.AgentWebFragment;

public class OpenHtmlActivity extends BaseActivity{
    private FragmentManager fragmentManager;
    private AgentWebFragment webFragment;
    private int openType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open);
        String title = getIntent().getStringExtra("title");
        if(title != null){
            setTitle(title);
        }
        final String url = getIntent().getStringExtra("url");
        openType = getIntent().getIntExtra("type",0);
        fragmentManager = getSupportFragmentManager();
        if(openType == 1){
            showLoading("正在跳转到浦发");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            },2000);
        }
        // Finds a fragment restored by the framework so that only one web fragment is ever
        // attached.
        webFragment = (AgentWebFragment) fragmentManager.findFragmentByTag(AgentWebFragment.class.getName());
        if(webFragment == null){
            addWebFragment(url);
        }
    }

    private void addWebFragment(String url) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        webFragment = new AgentWebFragment();
        Bundle bundle = new Bundle();
        // The URL reaches the fragment through its arguments bundle under "url".
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        ft.add(R.id.container_framelayout,webFragment,AgentWebFragment.class.getName());
        ft.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment gets results for activities it launched.
        webFragment.onActivityResult(requestCode,resultCode,data);
    }
}
