/*
 * Problem-report panel whose children exist only once it has been inflated from XML.
 * onFinishInflate runs initView, which inflates the report layout into this view, looks up its
 * rows, checkboxes, texts and panels, and listens for clicks. Tapping a row checks its box and
 * clears the other two; submit hides the main panel and shows a follow-up panel chosen by the
 * checked box. setIsKickOut switches between the main panel and the tips panel.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.util.Logger;
import com.nehtener.minemultiplayer.R;

public class ReportViewManager extends LinearLayout implements View.OnClickListener {
    private Context context;

    private LinearLayout llGameCrash;
    private LinearLayout llSthComeUp;
    private LinearLayout llWedge;

    private TextView viewReportQue;
    private TextView viewReportAns;
    private LinearLayout viewReportMain;
    private LinearLayout viewReportGrowth;
    private LinearLayout viewReportQuestion;
    private LinearLayout viewReportTips;

    private CheckBox cbGameCrash;
    private CheckBox cbSthComeUp;
    private CheckBox cbWedge;
    private Button btnSubmit;

    public ReportViewManager(Context context) {
        this(context, null);
    }

    public ReportViewManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here; none of them builds the children, which happens in
     * onFinishInflate.
     */
    public ReportViewManager(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views to this LinearLayout and returns
        // it, so the lookups below search these new children.
        View view = inflate(context, R.layout.report_view_manager, this);

        this.llGameCrash = (LinearLayout)view.findViewById(R.id.llGameCrash);
        this.llSthComeUp = (LinearLayout)view.findViewById(R.id.llSthComeUp);
        this.llWedge = (LinearLayout)view.findViewById(R.id.llWedge);

        this.viewReportQue = (TextView)view.findViewById(R.id.viewReportQue);
        this.viewReportAns = (TextView)view.findViewById(R.id.viewReportAns);

        this.viewReportMain = (LinearLayout)view.findViewById(R.id.viewReportMain);
        this.viewReportGrowth = (LinearLayout)view.findViewById(R.id.viewReportGrowth);
        this.viewReportQuestion = (LinearLayout)view.findViewById(R.id.viewReportQuestion);
        this.viewReportTips = (LinearLayout)view.findViewById(R.id.viewReportTips);

        this.cbGameCrash = (CheckBox)view.findViewById(R.id.cbGameCrash);
        this.cbSthComeUp = (CheckBox)view.findViewById(R.id.cbSthComeUp);
        this.cbWedge = (CheckBox)view.findViewById(R.id.cbWedge);
        this.btnSubmit = (Button)view.findViewById(R.id.btnSubmit);

        llGameCrash.setOnClickListener(this);
        llSthComeUp.setOnClickListener(this);
        llWedge.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llGameCrash:
                        // The three rows act as one choice: each tap leaves only its own box
                        // checked.
                        this.cbGameCrash.setChecked(true);
                        this.cbSthComeUp.setChecked(false);
                        this.cbWedge.setChecked(false);
                break;
            case R.id.llSthComeUp:
                        this.cbGameCrash.setChecked(false);
                        this.cbSthComeUp.setChecked(true);
                        this.cbWedge.setChecked(false);
                break;
            case R.id.llWedge:
                        this.cbGameCrash.setChecked(false);
                        this.cbSthComeUp.setChecked(false);
                        this.cbWedge.setChecked(true);
                break;
            case R.id.btnSubmit:
                // The tests run in the order crash, wedge, then sth-come-up, so if several boxes
                // are checked the first match wins; with none checked, submit changes nothing.
                if (cbGameCrash.isChecked()) {
                    viewReportMain.setVisibility(View.GONE);
                    viewReportGrowth.setVisibility(View.VISIBLE);
                    Logger.log("Clickcrash");
                } else if (cbWedge.isChecked()) {
                    // Only the wedge case fills in the question panel's texts before showing it.
                    this.viewReportQue.setText(R.string.reportWedgeHow);
                    this.viewReportAns.setText(R.string.reportWedgeAns);
                    viewReportMain.setVisibility(View.GONE);
                    viewReportQuestion.setVisibility(View.VISIBLE);
                    Logger.log("Clickfreeze");
                } else if (cbSthComeUp.isChecked()) {
                    // Same follow-up panel as the crash case, with a different log tag.
                    viewReportMain.setVisibility(View.GONE);
                    viewReportGrowth.setVisibility(View.VISIBLE);
                    Logger.log("Clickbusy");
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // LayoutInflater calls onFinishInflate after XML inflation, so this is where the child
        // views first exist.
        initView();
    }

    public void setIsKickOut(Boolean isKickOut) {
        // Unboxes the Boolean, so null throws NullPointerException; both branches set both panels,
        // so repeated calls leave a consistent state.
        if(isKickOut) {
            viewReportMain.setVisibility(View.GONE);
            viewReportTips.setVisibility(View.VISIBLE);
        }else {
            viewReportMain.setVisibility(View.VISIBLE);
            viewReportTips.setVisibility(View.GONE);
        }
    }
}
