/*
 * Stand-in for the DangBei billing SDK's pay activity, which no registry serves: no billing
 * service is present, so every order answers unpaid. It returns RESULT_OK with the extras
 * DragonKingsMidlet.onActivityResult reads: int "back" 0 (1 would mean paid) and the order
 * number "Out_trade_no" (none).
 */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("back", 0);
        result.putExtra("Out_trade_no", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
