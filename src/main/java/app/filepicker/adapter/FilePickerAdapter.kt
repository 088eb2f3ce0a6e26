/*
 * Shows picked-file candidates as rows with a thumbnail, duration text, a tick for selection and a
 * play icon for non-image paths. Each tap flips isSelected on the entry in filesList, reports it
 * to FilePickerActivity's companion selectionListener, and then redraws that row. filesList is the
 * caller's own ArrayList, so selection state lives in the models rather than in the views, and
 * recycled rows show it again when bound.
 */
package app.filepicker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.FileModel
import com.bumptech.glide.Glide
import com.syrorex.videomaker.R
import com.syrorex.videomaker.activities.filepicker.FilePickerActivity

class FilePickerAdapter(
    val context: Context,
    val filesList: ArrayList<FileModel>
) : RecyclerView.Adapter<FilePickerAdapter.FileViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.file_item_layout, parent, false)
        return FileViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filesList.size
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(filesList[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The child views are looked up once per holder and reused each time the holder is
         * rebound.
         */
        private val tickImage: ImageView = itemView.findViewById(R.id.img_tick)
        private val videoImage: ImageView = itemView.findViewById(R.id.img_video)
        private val playImage: ImageView = itemView.findViewById(R.id.btn_play)
        private val durationText: TextView = itemView.findViewById(R.id.txt_duration)

        init {
            itemView.setOnClickListener {
                // The flag is stored on the model, so it survives view recycling; bind reads it
                // back to set the tick.
                filesList[bindingAdapterPosition].isSelected = !filesList[bindingAdapterPosition].isSelected
                if (filesList[bindingAdapterPosition].isSelected){
                    FilePickerActivity.Companion.selectionListener.onFileSelected(filesList[bindingAdapterPosition])
                }
                else{
                    FilePickerActivity.Companion.selectionListener.onFileDeselected(filesList[bindingAdapterPosition])
                }

                // This rebinds only the tapped row, which shows or hides the tick to match the new
                // flag.
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(fileModel: FileModel) {
            if (fileModel.isSelected){
                tickImage.visibility = View.VISIBLE
            }
            else{
                tickImage.visibility = View.GONE
            }
            // Image files get no play button
            if (fileModel.path.lowercase().contains("png")){
                playImage.visibility = View.GONE
            }
            else if (fileModel.path.lowercase().contains("jpg")){
                playImage.visibility = View.GONE
            }
            else if (fileModel.path.lowercase().contains("jpeg")){
                playImage.visibility = View.GONE
            }
            else{
                playImage.visibility = View.VISIBLE
            }
            durationText.text = fileModel.duration
            // asBitmap makes Glide decode a single still bitmap rather than an animated drawable.
            Glide.with(context).asBitmap().load(fileModel.path).into(videoImage)
        }
    }
}
