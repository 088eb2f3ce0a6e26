/*
 * Shows recordings as a list and keeps it in step with deletions on disk. A FileObserver built
 * with the fragment watches the SoundRecorder folder on external storage from onCreate until
 * onDestroy, and passes each deleted file's full path to the adapter. onCreateView builds the
 * binding, the list's layout manager and the adapter. newInstance creates the fragment and stores
 * the position argument.
 */
package app.recorder;

import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FileListAdapter;
import app.binding.FileViewerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FileViewerFragment extends Fragment {
   public static final Companion Companion = new Companion();
   private FileListAdapter adapter;
   private FileViewerBinding binding;
   /**
    * Its callbacks arrive on a FileObserver thread, not the main thread, and they read the adapter
    * field directly.
    */
   private FileObserver fileObserver;

   public FileViewerFragment() {
      // The path is fixed when the fragment is constructed. The observer is created here but
      // starts watching only in onCreate.
      String folderPath = Environment.getExternalStorageDirectory().toString() + "/SoundRecorder";
      this.fileObserver = new FileObserver(folderPath) {
         @Override
         public void onEvent(int event, String path) {
            // Only DELETE is handled, and other events are ignored. path is relative to the
            // watched folder, so it is joined back onto the folder with a slash to give the full
            // path.
            if (event == FileObserver.DELETE) {
               String deletedPath = Environment.getExternalStorageDirectory().toString() + "/SoundRecorder/" + path;
               Log.d("FileViewerFragment", "File deleted [" + Environment.getExternalStorageDirectory() + "/SoundRecorder" + path + ']');
               // The adapter is null until onCreateView runs. A delete event that arrives before
               // then has no list to update.
               if (adapter != null) {
                  adapter.onFileDeleted(deletedPath);
               }
            }

         }
      };
   }

   /**
    * Throws if called before onCreateView sets the binding, so any view access must come after
    * inflation.
    */
   private final FileViewerBinding getBinding() {
      Intrinsics.checkNotNull(this.binding);
      return this.binding;
   }

   public static final FileViewerFragment newInstance(int position) {
      return Companion.create(position);
   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      Bundle arguments = this.requireArguments();
      arguments.getInt("position");
      // Deletions are reported only after this call, until onDestroy.
      this.fileObserver.startWatching();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.fileObserver.stopWatching();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      // attachToRoot is false because the fragment manager adds the returned root to the container
      // itself.
      this.binding = FileViewerBinding.inflate(inflater, container, false);
      RelativeLayout root = this.getBinding().getRoot();
      // A fixed size lets the list skip re-measuring itself when items change, because its size
      // comes from the layout and not from its contents.
      this.getBinding().recyclerView.setHasFixedSize(true);
      LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      // Reverse layout lays items out from the bottom up, so the adapter's last item is drawn at
      // the top.
      manager.setReverseLayout(true);
      manager.setStackFromEnd(true);
      this.getBinding().recyclerView.setLayoutManager(manager);
      this.getBinding().recyclerView.setItemAnimator(new DefaultItemAnimator());
      // The adapter receives the layout manager as well as the context. It is stored in the field
      // the observer reads, so deletions reach the list from this point on.
      this.adapter = new FileListAdapter(this.requireContext(), manager);
      this.getBinding().recyclerView.setAdapter(this.adapter);
      return root;
   }

   public static final class Companion {
      private Companion() {
      }

      public final FileViewerFragment create(int position) {
         FileViewerFragment fragment = new FileViewerFragment();
         Bundle arguments = new Bundle();
         // The key must match the one read in onCreate.
         arguments.putInt("position", position);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
