/*
 * A RecyclerView adapter that shows a list of file items, each row with a thumbnail, name, size on
 * disk, last-modified date and a popup menu. onCreateViewHolder stores the parent's context, and
 * row binding and menu actions use it, so a holder must be created before any binding, which
 * RecyclerView guarantees. A row's tap action depends on its lowercased file name: audio endings
 * open a PlaybackDialog, while GIFs and everything else open VideoViewActivity with the file path.
 * The menu's share, delete and info actions find their file through values at adapterPosition, and
 * delete also shrinks that shared list.
 */
package app.videolist

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.recorder.PlaybackDialog

import com.bumptech.glide.Glide
import com.syrorex.videomaker.R
import com.syrorex.videomaker.activities.VideoViewActivity

import app.binding.FileItemLayoutBinding

import app.content.FileContent
import app.playback.PlaybackItem

import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

class VideoListAdapter(private val values: ArrayList<FileContent.FileItem>) :
    RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {

    /**
     * Set only in onCreateViewHolder, so reading it before the first holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * File.lastModified returns 0 for a missing file, so such a row shows the epoch date in the
     * device time zone.
     */
    private fun formatLastModified(path: String): String {
        return Date(File(path).lastModified()).toString()
    }

    /**
     * Sums file lengths recursively, so a directory's result covers its whole tree. A null
     * listFiles result (for example, an unreadable directory) counts as empty, and a missing file
     * adds 0.
     */
    fun calculateSize(path: String): Long {
        if (File(path).isDirectory) {
            var length: Long = 0
            for (file in File(path).listFiles() ?: arrayOf()) {
                length += calculateSize(file.absolutePath)
            }
            return length
        } else {
            return File(path).length()
        }
    }

    fun formatSize(path: String): String {
        val kb = calculateSize(path) / 1000.0
        return if (kb >= 1024) {
            val rounded = DecimalFormat("##.##", DecimalFormatSymbols(Locale.ROOT)).format(kb / 1024)
            rounded.toDouble().toString() + " MB"
        } else {
            val rounded = DecimalFormat("##.##", DecimalFormatSymbols(Locale.ROOT)).format(kb)
            rounded.toDouble().toString() + " KB"
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bindItem(values[position])

    }

    /**
     * Capturing the context here is what makes the lateinit field usable in bindItem and the menu
     * handlers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        context = parent.context
        val binding = FileItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    /**
     * Inner, so it can reach the adapter's context, values, formatSize and notifyDataSetChanged.
     * As the popup's listener, it receives menu selections in onMenuItemClick.
     */
    inner class VideoViewHolder(binding: FileItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root), PopupMenu.OnMenuItemClickListener {

            private val thumbnail: ImageView = binding.songThumb
            private val menuButton: ImageView = binding.btnMenuItem
            private val nameText: TextView = binding.nameTxt
            private val timeText: TextView = binding.timeTxt
            private val sizeText: TextView = binding.sizeTxt
            private val durationText: TextView = binding.songTimeTxt

        fun bindItem(item: FileContent.FileItem) {

            // Lowercasing makes the ending checks case-insensitive, so "CLIP.GIF" takes the GIF
            // branch.
            val name = item.name.lowercase(Locale.getDefault())
                // Check for a known, playable ending

            if (name.endsWith(".gif")){
                // Only this branch hides the duration text. asGif loads the file as an animated
                // image.
                durationText.visibility = View.GONE
                Glide.with(context).asGif().load(item.path).into(thumbnail)
                itemView.setOnClickListener{
                    val intent = Intent(context, VideoViewActivity::class.java)
                    intent.putExtra(VideoViewActivity.videoPathKey, item.path)
                    context.startActivity(intent)
                }
            }
            else if (name.endsWith("mp3") || name.endsWith("ogg") ||
                name.endsWith("flac") || name.endsWith("m4a") || name.endsWith("wav")
                || name.endsWith("aac") || name.endsWith("audio")){


                // The audio endings are matched without a dot, so any name ending in "wav" or
                // "audio" takes this branch. The thumbnail is a fixed drawable, not the file.
                Glide.with(context).asBitmap().load(R.drawable.ic_item_audio_merge).into(thumbnail)
                itemView.setOnClickListener{
                    // The cast needs the context to be a FragmentActivity. Any exception here is
                    // caught and the tap then does nothing.
                    try{

                        val playbackItem = PlaybackItem()
                        playbackItem.path = item.path
                        playbackItem.name = item.name
                        val dialog = PlaybackDialog().newInstance(playbackItem)
                       (context as FragmentActivity).supportFragmentManager.beginTransaction().let {
                           dialog.show(it, "dialog_playback")
                       }
                    }catch (e: Exception){

                    }


                }
            }else{
                // Any other ending is handed to Glide by path, and a tap opens the viewer, the
                // same as for a GIF.
                Glide.with(context).asBitmap().load(item.path).into(thumbnail)
                itemView.setOnClickListener{
                    val intent = Intent(context, VideoViewActivity::class.java)
                    intent.putExtra(VideoViewActivity.videoPathKey, item.path)
                    context.startActivity(intent)
                }
            }



            nameText.text = item.name
            // Size and date are read from disk on every bind, so they track the file's current
            // state.
            sizeText.text = formatSize(item.path)
            timeText.text = formatLastModified(item.path)

            menuButton.setOnClickListener{ view->
                showPopupMenu(view)
            }

        }


        private fun showPopupMenu(view: View) {
            val popupMenu = PopupMenu(context, view)
            popupMenu.setOnMenuItemClickListener(this)
            popupMenu.inflate(R.menu.adapter_menu) //inflating menu from xml resource
            popupMenu.show() //showing popup menu

        }

        override fun onMenuItemClick(item: MenuItem?): Boolean {


            when (item!!.itemId) {

                R.id.share_item -> {

                    try {
                        // The content URI comes from the FileProvider with authority packageName +
                        // ".provider". getUriForFile throws if the path lies outside the
                        // provider's configured roots, and that exception is caught below. The
                        // read-grant flag lets the receiving app open the URI.
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "*/*"

                        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing a File...")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Share a File...")
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(context, context.packageName + ".provider", File(values[adapterPosition].path))
                        )

                        context.startActivity(
                            Intent.createChooser(
                                shareIntent,

                                "Share"
                            )
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                R.id.delete_item -> {
                    AlertDialog.Builder(context)
                        .setTitle("Delete")
                        .setMessage("Are u sure to delete?")
                        .setNegativeButton("No") { dialogInterface, _ -> dialogInterface.dismiss() }
                        .setPositiveButton("Yes") { dialogInterface, _ ->
                            dialogInterface.dismiss()

                            // The position is read when Yes is pressed, so it refers to the row's
                            // current place in the list.
                            val file = File(values[adapterPosition].path)

                            // A file that stays on disk keeps its row.
                            if (!file.delete()) return@setPositiveButton
                            Toast.makeText(
                                context,
                                "File Deleted Successfully!",
                                Toast.LENGTH_SHORT
                            )
                                .show()

                            // The list entry is removed only after a successful delete.
                            // notifyDataSetChanged then rebinds every visible row.
                            values.removeAt(adapterPosition)
                            notifyDataSetChanged()


                        }.create().show()

                }
                R.id.file_info_item -> {
                    try {
                        // The message joins "Path" and the path with no separator.
                        AlertDialog.Builder(context)
                            .setTitle("File Info")
                            .setMessage("Path" + values[adapterPosition].path)
                            .setPositiveButton("Ok") { dialogInterface, _ -> dialogInterface.dismiss() }
                            .create().show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            }
            // Every selection is reported as handled, including ids not matched above.
            return true
        }

        override fun toString(): String {
            // Appends the row's displayed name to the default holder description.
            return super.toString() + " '" + nameText.text + "'"
        }
    }

}
