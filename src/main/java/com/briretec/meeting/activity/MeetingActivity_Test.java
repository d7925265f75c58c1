/*
 * Test host activity that shows either a conference list or a create-conference fragment and keeps
 * its own back stack of fragments. On a fresh start the scene extra picks the first fragment,
 * which is added and pushed. showFragment swaps in a new fragment and pushes it, and onBackPressed
 * pops back to the previous one until one remains. Every create also shows a wait toast while the
 * wukong_ua dynamic library is not loaded.
 */
package com.briretec.meeting.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.meeting.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.fragment.ConferenceListFragment_Test;
import com.briretec.meeting.fragment.CreateConferenceFragment_Test;
import com.taobao.selvodor.dynamicso.DySoManager;
import com.taobao.selvodor.dynamicso.DySoState;
import com.taobao.diandian.util.LogFacade;

import java.util.Stack;

/**
 * 会议测试页
 */
public class MeetingActivity_Test extends AHBaseActivity {

    /**
     * Fragments in the order shown, with the one on screen at the top; it lives only in memory, so
     * after re-creation it starts empty.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogFacade.info(pageName, "ConferenceActivity onCreate");
        setContentView(R.layout.rtc_conference);
        Fragment baseFragment;

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Any scene other than "list", including a missing extra, opens the create fragment.
            if("list".equals(getIntent().getStringExtra("scene"))){
                baseFragment = new ConferenceListFragment_Test();
            }else {
                baseFragment = new CreateConferenceFragment_Test();
            }
            // Each fragment is tagged with its simple class name.
            transaction.add(R.id.fragment_container, baseFragment, baseFragment.getClass().getSimpleName());
            transaction.commit();
            fragmentStack.push(baseFragment);
        } else {
            LogFacade.info(pageName, "ConferenceActivity onCreate-reCreate, stack size:" + fragmentStack.size());
        }
        DySoState wukongUa = DySoManager.getInstance().getSoState("wukong_ua");
        LogFacade.warn(pageName, "observeRoomData|sostate|" + wukongUa);
        // Any state other than LOADED shows the wait toast, and the check runs on every create,
        // re-creation included.
        if(wukongUa != DySoState.LOADED) {
            MessageUtils.showToast("wukong库准备中，请稍候");
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared and dropped before super.onDestroy, so nothing may touch the stack after this.
        fragmentStack.clear();
        fragmentStack = null;
        super.onDestroy();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes the current top before replace; it stays on the stack so back can restore it.
        if (fragmentStack.size() > 0 && fragmentStack.peek() != null) {
            transaction.remove(fragmentStack.peek());
        }
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
        fragmentStack.push(fragment);
    }

    @Override
    public void onBackPressed() {
        // With one fragment or none, back uses the default handling; otherwise, with stack [A, B],
        // B is removed, A is put back in the container and [A] remains.
        if (fragmentStack.size() <= 1) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragmentStack.pop())
                    .replace(R.id.fragment_container, fragmentStack.peek(), fragmentStack.peek().getClass().getSimpleName())
                    .commit();
        }
    }

}
