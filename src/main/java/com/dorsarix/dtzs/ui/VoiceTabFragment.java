/*
 * The second main-screen tab. Its tab3 view opens VoiceActivity, and its join view sends an
 * ACTION_VIEW intent for a web group link. It never consumes a back press.
 */
package com.dorsarix.dtzs.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.dorsarix.dtzs.MainActivity;
import com.dorsarix.dtzs.R;
import com.dorsarix.dtzs.app.BaseFragment;

public class VoiceTabFragment extends BaseFragment implements MainActivity.BackPressHandler {

    @Override
    protected int getLayoutId() {
        return R.layout.fr_tab2;
    }

    /**
     * Both ids reach this one method. The view id picks the action.
     */
    @OnClick({R.id.join, R.id.tab3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab3:
                startActivity(new Intent(getContext(), VoiceActivity.class));
                break;
            case R.id.join:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://jq.qq.com/?_wv=1027&k=GROUP_KEY"));
                startActivity(intent);
            default:
                break;
        }

    }

    @Override
    public boolean handleBackPress() {
        // Returning false leaves the back press to the activity's own handling.
        return false;
    }
}
