/*
 * UI-thread runnable that shows the token-error prompt. It builds a CommonDialog from the prompt
 * layout and fills the title and message. It then attaches DialogKeyListener to hold back the
 * first back press and wires the confirm button to LogoutClickListener.
 */
package com.dramevo.multiplayer.webapi.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.view.CommonDialog;
import com.mojang.minecraftpe.MainActivity;
import com.nehtener.minemultiplayer.R;

class TokenExpiredRunnable implements Runnable
{
    final ApiExecutor executor;

    TokenExpiredRunnable(ApiExecutor executor)
    {
        this.executor = executor;
    }

    @Override
    public void run()
    {
        Context context;
        // Shows the dialog only when the static flag is still false and the context's class is
        // exactly HomeActivity or MainActivity; comparing names excludes subclasses. context is
        // assigned inside the first check and reused by the second. When the flag is set,
        // short-circuiting skips both checks.
        if (!ApiExecutor.tokenDialogShown && ((context = (Context)this.executor.context).getClass().getName().equals(HomeActivity.class.getName()) || context.getClass().getName().equals(MainActivity.class.getName())))
        {
            // Set before the dialog is built, so any later run sees true and shows nothing.
            ApiExecutor.tokenDialogShown = true;
            CommonDialog dialog = new CommonDialog(executor.context, R.layout.dialog_title_prompt_layout, false);
            View contentView = dialog.getContentView();
            TextView tvMsg = (TextView)contentView.findViewById(R.id.tvMsg);
            TextView tvTitle = (TextView)contentView.findViewById(R.id.tvTitle);
            tvTitle.setText(executor.context.getString(R.string.prompt));
            tvMsg.setText(executor.context.getString(R.string.error_token));
            dialog.getDialog().setOnKeyListener(new DialogKeyListener(this));
            contentView.findViewById(R.id.btnSure).setOnClickListener(new LogoutClickListener(this, dialog));
            dialog.getDialog().show();
        }
    }
}
