package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ExamQuestionAdapter;
import com.lorlelin.metaltrading.bean.ExamQuestion;
import com.lorlelin.metaltrading.bean.ExamQuestionAnswer;
import com.lorlelin.metaltrading.presenter.RiskEvaluatePresenter;
import com.lorlelin.metaltrading.views.ExamView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 风险测评: the risk questionnaire. Each question takes one answer; 提交 sends the answers in
 * question order and, once the server has scored them, opens RiskEvaluateResultActivity with the
 * score, the risk type and the advice.
 */
public class RiskEvaluateActivity extends BaseActivity implements ExamView {

    private RiskEvaluatePresenter presenter;
    private ExamQuestionAdapter adapter;
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_evaluate);
        setTitle("风险测评");

        listView = (ExpandableListView) findViewById(R.id.elv_questions);
        adapter = new ExamQuestionAdapter(this);
        listView.setAdapter(adapter);
        // Every question stays open; tapping a question does not fold it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                adapter.select(groupPosition, childPosition);
                return true;
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        presenter = new RiskEvaluatePresenter();
        presenter.attachView(this);
        presenter.loadRiskQuestions();
    }

    private void submit() {
        // One answer label (A, B, ...) per answered question, in question order. The presenter
        // refuses the list unless every question is answered.
        List<String> answers = new ArrayList<>();
        Map<Integer, Integer> selections = adapter.getSelections();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            Integer child = selections.get(group);
            if (child != null) {
                ExamQuestionAnswer answer = adapter.getChildAt(group, child);
                if (answer != null) {
                    answers.add(answer.getIdentify());
                }
            }
        }
        presenter.submitRiskAnswers(answers, adapter.getGroupCount());
    }

    @Override
    public void showQuestions(List<ExamQuestion> questions, List<List<ExamQuestionAnswer>> answers) {
        adapter.clearSelections();
        adapter.setGroups(questions);
        adapter.setChildren(answers);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Called with the scored result: score, risk type and investment advice.
     */
    @Override
    public void showExamInfo(String score, String riskDesc, String advice) {
        ActivityNavigator.openRiskEvaluateResult(this, getIntent(), score, riskDesc, advice);
        finish();
    }

    @Override
    public void showAnswerTip(String tip) {
        ActivityNavigator.showToast(this, tip);
    }

    @Override
    public void showSubmitResult(String message) {
        ActivityNavigator.showToast(this, message);
    }

    /**
     * The presenter passes its progress text here while a request runs.
     */
    @Override
    public void showError(String msg) {
        showProgress(msg);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
