package com.jalmetor.lzn.navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * 保留状态的 Fragment 导航器（导航图里的 keep_state_fragment）：
 * 切换时隐藏当前的 Fragment，显示目标 Fragment（第一次时创建并添加，以目的地 id 作 tag），
 * 而不是像 FragmentNavigator 那样每次替换重建，各个 tab 的页面状态得以保留
 */
@Navigator.Name("keep_state_fragment")
public class KeepStateNavigator extends FragmentNavigator {

    private final Context context;
    private final FragmentManager manager;
    private final int containerId;

    public KeepStateNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = manager.beginTransaction();

        boolean initialNavigate = false;
        Fragment currentFragment = manager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            // 隐藏当前页面，保留其状态
            transaction.hide(currentFragment);
        } else {
            initialNavigate = true;
        }

        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // 第一次进入该页面：创建并添加
            String className = destination.getClassName();
            if (className.charAt(0) == '.') {
                className = context.getPackageName() + className;
            }
            fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }

        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        transaction.commitNow();

        // 只有第一次导航时记录目的地，之后的切换不进入返回栈
        return initialNavigate ? destination : null;
    }
}
