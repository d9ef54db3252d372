package unnamed;

/**
 * The activity that shows the wizard's pages; a page's step hands the choice of screen back to it.
 */
public interface WizardHost {
    void routeToStartScreen();
}
