/*
 * Helpers for dialog tests. field and click reach a private control by name through reflection and
 * press it. whenShown answers modal boxes by polling the open windows on a Swing timer and acting
 * on the first matching component.
 */
package nz.co.ixraria.asithappens.cartgraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.Timer;

/**
 * Reaches the options dialog's controls, and answers the modal boxes it opens.
 */
class DialogTestSupport {

    /**
     * Looks only at fields declared by the owner's runtime class, not its superclasses; access is
     * opened so private controls can be read.
     */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * doClick runs the button's action listeners before it returns.
     */
    static void click(Object owner, String name) throws ReflectiveOperationException {
        ((AbstractButton) field(owner, name)).doClick();
    }

    /**
     * When a window showing a component of the type appears, hands it to the action and presses
     * the window's OK button. Stopping the returned timer stops the watch.
     */
    static <T extends Component> Timer whenShown(Class<T> type, Consumer<T> action) {
        // Created with no listener so the listener below can refer to the timer and stop it.
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                // Hidden windows add no components.
                List<Component> parts = window.isShowing() ? parts(window) : List.of();
                parts.stream().filter(type::isInstance).findFirst().ifPresent(found -> {
                    // Stopped before acting, so only the first matching box is handled; a later
                    // box is left open.
                    timer.stop();
                    action.accept(type.cast(found));
                    // Presses the button labelled OK in the same window; without one, the window
                    // stays open.
                    parts.stream().filter(c -> c instanceof JButton && "OK".equals(((JButton) c).getText())).findFirst().ifPresent(ok -> ((JButton) ok).doClick());
                });
            }
        });
        timer.start();
        return timer;
    }

    /**
     * Collects every descendant depth first, each parent before its children.
     */
    private static List<Component> parts(Container container) {
        List<Component> parts = new ArrayList<>();
        for (Component child : container.getComponents()) {
            parts.add(child);
            if (child instanceof Container) {
                parts.addAll(parts((Container) child));
            }
        }
        return parts;
    }
}
