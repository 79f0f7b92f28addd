/*
 * Forwards a confirmation from an order prompt to GameInvitationDialog.confirmOperationFor,
 * passing the host dialog's message id, order id and order type along with the fixed values 1 and
 * -1; cancelling does nothing.
 */
package app.ui.dialog3;

public class UpdateActionCallback implements OrderConfirmListener {

    public final GameInvitationDialog host;

    public UpdateActionCallback(GameInvitationDialog dialog) {
        host = dialog;
    }

    @Override
    public void onConfirmed() {
        GameInvitationDialog.confirmOperationFor(host, GameInvitationDialog.getMessageId(host),
                1, GameInvitationDialog.getOrderId(host),
                GameInvitationDialog.getOrderType(host), -1);
    }

    @Override
    public void onCancelled() {
    }
}
