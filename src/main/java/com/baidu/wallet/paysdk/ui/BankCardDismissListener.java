/*
 * When the bank card chooser dialog closes, copies the picked card from the activity's bondCards
 * list into selectedCard and redraws the screen with it.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.DialogInterface;

import com.baidu.wallet.base.datamodel.CardData;

class BankCardDismissListener implements android.content.DialogInterface.OnDismissListener {
    
    final AuthorizeActivity activity;

    BankCardDismissListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int index = ((BankCardDialog) dialog).getChooseIndex();
        // An index of -1 means the dialog closed with no pick, so the current selection stays as
        // it was.
        if (index != -1) {
            activity.selectedCard = ((CardData.BondCard) activity.bondCards.get(index));
            activity.updateSelectedCard(activity.selectedCard);
        }
    }
}
