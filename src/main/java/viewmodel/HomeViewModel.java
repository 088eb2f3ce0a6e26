package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The tools grid's ViewModel; the grid keeps no state of its own yet.
 */
public class HomeViewModel extends ViewModel {
}
