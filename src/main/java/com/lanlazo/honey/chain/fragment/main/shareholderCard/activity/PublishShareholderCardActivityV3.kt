package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.widget.CompoundButton

class PublishShareholderCardActivityV3{


    /**
     * A no-op listener; checked-state changes through it trigger nothing.
     */
    private object EmptyCheckedListener : CompoundButton.OnCheckedChangeListener{

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        }
    }
}
