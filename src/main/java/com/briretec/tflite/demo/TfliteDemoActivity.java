/*
 * Demo screen that wires four buttons to this activity as click handler. The tokenize button runs
 * TestUtils.testTokenize. The TFLite button runs TestUtils.testInterpret and also requests
 * training samples through DoctorRecBusiness. When those samples arrive in onSuccess, they are
 * passed to TestUtils.testAccurateRate. Errors are only logged.
 */
package com.briretec.tflite.demo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briretec.tflite.R;
import com.briretec.tflite.business.DoctorRecBusiness;
import com.briretec.tflite.business.out.DoctorRecDrugResult;
import com.briretec.tflite.test.MobileAiInitTask;
import com.briretec.tflite.test.TestUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class TfliteDemoActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = "MainActivity";

    private Button mBtnAHUri;
    private Button mTestTFLite;
    private Button mTestTokenize;
    private Button mMtopPredict;
    private long mtopStartTime;

    private DoctorRecBusiness testDoctorSayWordRecBusiness;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ah_tf_lite_demo_layout);

        init();
    }

    private void init() {
        mBtnAHUri = findViewById(R.id.btn_ahuri);
        mBtnAHUri.setOnClickListener(this);

        mTestTokenize = findViewById(R.id.test_tokenize);
        mTestTokenize.setOnClickListener(this);

        mTestTFLite = findViewById(R.id.test_tflite);
        mTestTFLite.setOnClickListener(this);

        mMtopPredict = findViewById(R.id.mnn_predict);
        mMtopPredict.setOnClickListener(this);

        // The "init_model" extra defaults to true, so MobileAiInitTask runs unless the launching
        // intent sets it to false.
        if (getIntent().getBooleanExtra("init_model", true)) {
            new MobileAiInitTask().execute();
        }

        testDoctorSayWordRecBusiness = new DoctorRecBusiness();
        // This activity is the request listener, so onSuccess and onError below receive every
        // reply from this business object.
        testDoctorSayWordRecBusiness.setRemoteBusinessRequestListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the tokenize and TFLite buttons have branches here; clicks on the other two wired
        // buttons do nothing.
        if (view.getId() == R.id.test_tokenize) {
            TestUtils.testTokenize();
        } else if (view.getId() == R.id.test_tflite) {
            TestUtils.testInterpret();
            testDoctorSayWordRecBusiness.getDoctorRecDrugSamples();
        }
    }

    @Override
    public void onError(RemoteRequest request, Object result, int resultCode, MtopResponse errorMeessage) {
        Log.d(TAG, "onError: " + errorMeessage.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object result, int resultCode, Object data) {
        // The logged time is measured from mtopStartTime.
        Log.d(TAG, "onSuccess data: " + data + ", timeDiff: " + (System.currentTimeMillis() - mtopStartTime));
        // Both the request-type code and the parsed type are checked before the cast, so replies
        // from other request types pass through with only the log line.
        if (resultCode == DoctorRecBusiness.DOCTOR_REC_DRUG_TRAIN_SAMPLE_RT
                && data instanceof DoctorRecDrugResult) {
            TestUtils.testAccurateRate(((DoctorRecDrugResult)data).result);
        }
    }
}
