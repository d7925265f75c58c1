/*
 * Hosts the all-patients list by creating its fragment through reflection from a class name and
 * placing it in the container view.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;

/**
 * 以类名加载患者列表fragment并放入容器
 */
public class ConsultContainerActivity extends DdtBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PortalResources.Layout2.selvodor_consult_container);
        Fragment fragment = null;
        try {
            // newInstance needs a public no-argument constructor, and the cast throws if the
            // loaded class is not an androidx Fragment.
            fragment = (Fragment) getClass().getClassLoader().loadClass("com.taobao.selvodor.base.AllPatientsFragment").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // A caught loading failure is only printed, leaving the container empty.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(PortalResources.Id.selvodor_consult_container, fragment);
            transaction.commit();
        }
    }
}
