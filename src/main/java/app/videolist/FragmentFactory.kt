/*
 * Shows the files of one folder in a RecyclerView, listed by FileContent and bound by
 * VideoListAdapter. create stores the folder path in the arguments, and onCreateView reads it
 * back.
 */
package app.videolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.FileContent
import com.syrorex.videomaker.R

/**
 * One page of the output folders: the files of its folder, newest first.
 */
class FragmentFactory : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a RecyclerView for this cast.
        val view = inflater.inflate(R.layout.fragment_output_list, container, false) as RecyclerView
        view.layoutManager = LinearLayoutManager(context)
        // The !! makes a fragment built without create, which lacks the folder argument, throw
        // here.
        view.adapter = VideoListAdapter(FileContent.listFolder(requireArguments().getString(ARG_FOLDER_PATH)!!))
        return view
    }

    companion object {
        private const val ARG_FOLDER_PATH = "folder_path"

        fun create(position: Int, outputType: String, folderPath: String): Fragment {
            val fragment = FragmentFactory()
            // The path is kept in arguments because these, unlike constructor values, are restored
            // when the framework recreates the fragment.
            fragment.arguments = Bundle().apply { putString(ARG_FOLDER_PATH, folderPath) }
            return fragment
        }
    }
}
