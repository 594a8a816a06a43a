/*
 * Base activity that gives the network-connected callback an empty body.
 */
package com.lanlazo.honey.chain.base;

public abstract class BaseActivity extends BaseAppCompatActivity {

    @Override
    protected void onNetworkConnected() {
    }
}
