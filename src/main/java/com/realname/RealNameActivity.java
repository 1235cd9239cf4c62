package com.realname;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.agecheck.AgeStore;
import com.welrovan.R;

import java.util.Calendar;

import app.idcard.validate.IdCardValidator;

/**
 * The real-name screen the anti-addiction prompts open: takes a name and an ID number, has
 * {@link IdCardValidator#checkIdCard(String)} check the number, refuses one that fails with the validator's
 * answer, and keeps the age of an accepted one in {@link AgeStore}.
 */
public class RealNameActivity extends Activity implements View.OnClickListener {

    private EditText nameInput;
    private EditText idInput;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        nameInput = findViewById(R.id.et_real_name);
        idInput = findViewById(R.id.et_id_card);
        resultText = findViewById(R.id.tv_real_name_result);
        findViewById(R.id.btn_real_name_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        submit(nameInput.getText().toString().trim(), idInput.getText().toString().trim());
    }

    /** Checks and keeps the player's real name; true if it was accepted. */
    public boolean submit(String name, String idCard) {
        if (TextUtils.isEmpty(name)) {
            resultText.setText(R.string.real_name_name_missing);
            return false;
        }
        String idNumber = idCard.toUpperCase();
        String answer = IdCardValidator.checkIdCard(idNumber);
        // The validator answers with a message; only its pass answer (the object it returns once every check
        // has passed) accepts the number. Its messages are hidden, so they are not told apart by their text.
        if (answer != IdCardValidator.VALID) {
            resultText.setText(TextUtils.isEmpty(answer) ? getString(R.string.real_name_refused) : answer);
            return false;
        }
        AgeStore.saveAge(ageOf(idNumber));
        Toast.makeText(this, R.string.real_name_accepted, Toast.LENGTH_SHORT).show();
        finish();
        return true;
    }

    /** The age in whole years of the holder of a checked 15- or 18-digit ID number. */
    static int ageOf(String idCard) {
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 1);
    }
}
