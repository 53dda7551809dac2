/*
 * Turns a tap on one of a contact's numbers into a callback that hands the contact name and that
 * number to the activity's contactsCallback, with spaces and dashes stripped from the number.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;
import android.widget.AdapterView;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    
    final LightappBrowseActivity activity;
    
    ContactsItemClickListener(LightappBrowseActivity lightappBrowseActivity) {
        this.activity = lightappBrowseActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // entry 0 is the contact name, the following entries are its numbers
        if ((position <= 0) || (position >= activity.contactEntries.size())) {
            return;
        }
        // For example "138 0013-8000" becomes "13800138000"; the name row and rows past the end
        // never reach this point.
        String number = ((String) activity.contactEntries.get(position)).replace(" ", "").replace("-", "");
        activity.contactsCallback.onContactsSelected(0, new String[] { (String) activity.contactEntries.get(0), number }, "");
    }
}
