/*
 * Inflates the fragment_me layout through DataBindingUtil under Robolectric. It checks that four
 * of the binding's view fields are the very objects findViewById returns from the inflated root,
 * so each field is wired to the view with the matching id.
 */
package com.selsarex.xiaochou.databinding;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.selsarex.xiaochou.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentMeBindingTest {

    @Test
    public void inflatedMinePageBindsItsViewsToTheFields() {
        // A null parent with attachToRoot false gives a detached tree, whose top view is then
        // taken from getRoot.
        FragmentMeBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.fragment_me, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.textAccountName), binding.textAccountName);
        assertSame(root.findViewById(R.id.ll_setting), binding.llSetting);
        assertSame(root.findViewById(R.id.rl_goPurchase), binding.rlGoPurchase);
        assertSame(root.findViewById(R.id.tv_verify_title), binding.tvVerifyTitle);
    }
}
