package app.recorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FileListAdapter;
import app.binding.FileViewerBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the files under external storage "/SoundRecorder" and watches that folder for deletions.
 */
public final class FileViewerFragment extends Fragment {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private FileListAdapter adapter;
   private FileViewerBinding binding;
   private FileObserver fileObserver;

   public FileViewerFragment() {
      // The path is fixed when the fragment is constructed. The observer is created here but
      // starts watching only in onCreate.
      String folderPath = Intrinsics.stringPlus(Environment.getExternalStorageDirectory().toString(), "/SoundRecorder");
      this.fileObserver = new FileObserver(folderPath) {
         @Override
         public void onEvent(int event, String path) {
            // 512 is FileObserver.DELETE
            if (event == 512) {
               String deletedPath = Environment.getExternalStorageDirectory().toString() + "/SoundRecorder/" + path;
               StringBuilder message = new StringBuilder("File deleted [");
               message.append(Environment.getExternalStorageDirectory());
               message.append("/SoundRecorder");
               message.append(path);
               message.append(']');
               String text = message.toString();
               Log.d("FileViewerFragment", text);
               // The adapter is null until onCreateView runs. A delete event that arrives before
               // then has no list to update.
               FileListAdapter currentAdapter = FileViewerFragment.getAdapter(FileViewerFragment.this);
               if (currentAdapter != null) {
                  currentAdapter.onFileDeleted(deletedPath);
               }
            }

         }
      };
   }

   /**
    * Static accessor so the anonymous observer can reach the adapter.
    */
   public static final FileListAdapter getAdapter(FileViewerFragment fragment) {
      return fragment.adapter;
   }

   /**
    * Throws until onCreateView has set the binding.
    */
   private final FileViewerBinding getBinding() {
      FileViewerBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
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
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = FileViewerBinding.inflate(inflater, container, false);
      RelativeLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      // Adapter changes do not resize the RecyclerView, so it can skip a full relayout.
      this.getBinding().recyclerView.setHasFixedSize(true);
      FragmentActivity activity = this.getActivity();
      LinearLayoutManager manager = new LinearLayoutManager(activity);
      manager.setOrientation(1);
      manager.setReverseLayout(true);
      manager.setStackFromEnd(true);
      this.getBinding().recyclerView.setLayoutManager(manager);
      this.getBinding().recyclerView.setItemAnimator(new DefaultItemAnimator());
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      // The adapter receives the same layout manager the RecyclerView uses.
      this.adapter = new FileListAdapter(context, manager);
      this.getBinding().recyclerView.setAdapter(this.adapter);
      return root;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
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
