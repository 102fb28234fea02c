/*
 * Shows error messages in modal option-pane dialogs. The exception variant folds the exception's
 * message into the advice and calls the plain one.
 */
package nz.co.ixraria.asithappens.uiutil;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Reports errors to the user.
 */
public class ErrorHandler {

    /**
     * Shows the problem and the advice in a modal error box owned by the owner's window, and
     * returns when the box is closed.
     */
    public static void modalError(Component owner, String advice, String problem) {
        // The problem comes first, with the advice on the line below.
        JOptionPane.showMessageDialog(owner, problem + "\n" + advice, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The same, with the exception's message below the advice.
     */
    public static void modalError(Component owner, String advice, String problem, Exception e) {
        // The box then reads problem, advice, and the exception's message, each on its own line.
        modalError(owner, advice + "\n" + e.getMessage(), problem);
    }
}
