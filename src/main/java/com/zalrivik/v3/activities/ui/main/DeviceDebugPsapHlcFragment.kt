/*
 * Shows and edits a hearing test audiogram and the left and right HLC parameter tables for a PSAP
 * debug screen, all backed by a view model shared with the activity. Observers on the left and
 * right HLC live data rebuild each table whenever a new value arrives, and onResume rebuilds the
 * audiogram table. A cell edit opens a number dialog, then writes the new value into the table
 * data, redraws the table and passes the value to the view model. Buttons store the current data
 * in HLC's properties, convert the audiogram into HLC values, or write both HLC tables to the
 * device for a chosen level.
 */
package com.zalrivik.v3.activities.ui.main

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.table.ArrayTableData
import com.zalrivik.databinding.FragmentPsapDebugHlcBinding
import com.zalrivik.v3.activities.HLC
import com.zalrivik.v3.activities.LbtHlcDialog
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceDebugPsapHlcFragment : Fragment() {
    /**
     * Scoped to the host activity, so every fragment of that activity sees the same HLC and
     * audiogram data.
     */
    val viewModel: PsapDebugViewModel by activityViewModels()
    val lssdpNode: LSSDPNode get() = viewModel.lssdpNode
    private val TAG: String = "DeviceDebugPsapHlcFragment"
    lateinit var binding: FragmentPsapDebugHlcBinding
    /**
     * Stay null until the matching observer or onResume builds them; setupHlcTable relies on this
     * order.
     */
    private var leftHlcTableData: ArrayTableData<Int>? = null
    private var rightHlcTableData: ArrayTableData<Int>? = null
    private var audiogramTableData: ArrayTableData<Int>? = null
    companion object {
        /**
         * Each call creates a new fragment for the node and view model of its activity.
         */
        fun newInstance(): DeviceDebugPsapHlcFragment {
            return DeviceDebugPsapHlcFragment()
        }
    }

    private fun buildSelectAlgVersion(index: Int) {}


    private fun buildSelectLevelToWrite() {
    }

    private fun setupAudiogramTable(tab: ArrayTableData<Int>) {
        tab.columns[0].isFixed = true
        // The listener's col counts from the frequency column at 0, so col 1 is the left ear and
        // col 2 the right.
        tab.setOnItemClickListener { column, value, data, col, row ->
            if (col == 0) {
                Toast.makeText(activity, "首列不可修改", Toast.LENGTH_SHORT).show()
            } else {
                val rowTitle =
                    tab.arrayColumns[0].datas[row]
                // For example, col 1 on a row titled 500 gives the title "left500Hz ".
                val title = (if (col == 1) "left" else "right") + rowTitle + "Hz "
                val dialog  = LbtHlcDialog.build( title,value.toInt(),100,0)
                dialog.setConfirmListener {
                    // The dialog hands back its value as a String tag, so a non-numeric tag would
                    // make toInt throw.
                    val returnValue_int = (it.tag as String).toInt()
                    GTLog.d(TAG, "列:$col 行：$row"  + "数据：$value 改为：$returnValue_int")
                    // The cell is updated in place before the redraw so the table shows the new
                    // value without being rebuilt.
                    tab.arrayColumns[col].datas[row] =returnValue_int
                    viewModel.setAudiogramData(col, row, returnValue_int)
                    binding.audiogramTable.invalidate()
                }
                // activity!! throws if the fragment is no longer attached when a cell is clicked.
                dialog.show(activity!!.supportFragmentManager, "input")
            }
        }
        (binding.audiogramTable as SmartTable<Int>).setTableData(tab)
        binding.audiogramTable.config.isShowXSequence = false // 去掉列序号
        binding.audiogramTable.config.isShowYSequence = false // 去掉行序号
        binding.audiogramTable.config. isShowTableTitle = false // 去掉TableTitle


    }




     private fun setupHlcTable(isLeft : Boolean) {
                 // Whichever side is picked, its data must already be set, because the !! on the
                 // next line throws on null; the observers assign it just before calling here.
                 val tab = if(isLeft) leftHlcTableData else rightHlcTableData
                 val table = (if(isLeft) binding.leftTable else binding.rightTable) as SmartTable<Int>
                 tab!!.columns[0].isFixed = true
                 tab.setOnItemClickListener { column, value, data, col, row ->
                         if (col == 0) {
                         Toast.makeText(activity, "首列不可修改", Toast.LENGTH_SHORT).show()
                     } else {
                         // If the view model returns no parameter item for this cell, the click
                         // does nothing.
                         val item = viewModel.getArgItem(isLeft,col,row)
                         if ( item != null) {
                             val title =
                                 tab.arrayColumns[0].datas[row]
                             val titleStr = title.toString() + "Hz " + item.name
                             // The dialog gets the item's current value and its limits, so edits
                             // are bounded per parameter rather than by one fixed range.
                             val dialog  = LbtHlcDialog.build( titleStr,item.value,item.max,item.min)
                             dialog.setConfirmListener {
                                 val returnValue_int = (it.tag as String).toInt()
                                 GTLog.d(TAG, "列:$col 行：$row"  + "数据：$value 改为：$returnValue_int")
                                 tab.arrayColumns[col].datas[row] =returnValue_int
                                 table.invalidate()
                                 // The local cell and redraw come first; the view model is told
                                 // last, with the same side, column and row.
                                 viewModel.setLbtHlcData(isLeft,col,row,returnValue_int)
                             }
                             dialog.show(activity!!.supportFragmentManager, "input")
                         }
         
                     }
                 }
                 table.setTableData(tab)
                 table.config.isShowXSequence = false // 去掉列序号
                 table.config.isShowYSequence = false // 去掉行序号
                 table.config. isShowTableTitle = false // 去掉TableTitle
    }

    override fun onResume() {
        super.onResume()
        GTLog.d(TAG, "onResume ")
        // The audiogram is read only when the fragment resumes; if the value is null, no audiogram
        // table is built.
        viewModel.mldAudiogramDataArray.value?.let {
            audiogramTableData = ArrayTableData.create(
                "Audiogram Table",
                arrayOf("freq", "left", "right"), it.getTableInfor(),null
            )
            setupAudiogramTable(audiogramTableData!!)
        }


    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding =  FragmentPsapDebugHlcBinding.inflate(inflater)
        // Button
        binding.psapLbtHlcWriteButton.setOnClickListener { v: View? ->
            run {
                //----------- 选择Level---------------
                val dialog = LbtHlcDialog.build( "选择Level",0,2,0)
                // The dialog works with indices from 0, but the label shows value+1, so index 0 is
                // shown as level 1.
                dialog.valueChangedListener = LbtHlcDialog.OnValueChangedListener { value ->
                    "${value+1}"
                }
                dialog.setConfirmListener {
                    // Adds 1 to match the label: picking index 0 sends level 1 and index 2 sends
                    // level 3.
                    val returnValue =(it.tag as String).toInt()+1
                    GTLog.d(TAG,"选择Level returnValue: $returnValue")
                    // The device calls run in order on a background thread, with fixed pauses
                    // between each write.
                    CoroutineScope(Dispatchers.IO).launch {
                        // A side whose HLC value is null is skipped, but the pause and the later
                        // steps still run.
                        viewModel.mldLeftHLC.value?.let { leftHLC ->
                            lssdpNode.setNVkeyTable(true, returnValue, leftHLC.toNVKeyPayload())
                        }
                        delay(600)
                        viewModel.mldRightHLC.value?.let { rightHLC ->
                            lssdpNode.setNVkeyTable(false, returnValue, rightHLC.toNVKeyPayload())
                        }
                        delay(600)
                        //2.再次打开开关
                        lssdpNode.setPsapSwitch(false)
                        delay(1000)
                        lssdpNode.setPsapSwitch(true)
                        //3.再次读取hear-through功能状态
                        delay(1000)
                        lssdpNode.psapHearThroughMode.fetchFromDevice()
                        // The same level number goes to both sides of the pair.
                        lssdpNode.psapLevelIndex.setToDevice(Pair(returnValue, returnValue))

                    }
                }

               dialog.show(activity!!.supportFragmentManager, "input")
            }
        }
        binding.psapLbtHlcSaveButton.setOnClickListener {
            // A null live value leaves the stored property unchanged.
            viewModel.mldLeftHLC.value?.let {
                HLC.leftHLCFromMMKV = it
            }
            viewModel.mldRightHLC.value?.let {
                HLC.rightHLCFromMMKV = it
            }

        }


        binding.psapLbtAudiogramSaveButton.setOnClickListener {
            viewModel.mldAudiogramDataArray.value?.let {
                HLC.Audiogram.leftAudiogramInputFromMMKV = it.left
                HLC.Audiogram.rightAudiogramInputFromMMKV = it.right
            }
        }


        binding.psapLbtConvert.setOnClickListener{
            // dialog index -> algorithm version
            fun algorithmVersion(index: Int): String {
                // Index 0 gives "0.1", 1 gives "0.2", and any other index, such as 2, gives "0.5".
                return when (index) {
                    0 -> "0.1"
                    1 -> "0.2"
                    else -> "0.5"
                }
            }
             val dialog = LbtHlcDialog.build("选择算法版本",0,2,0)
            dialog.valueChangedListener = LbtHlcDialog.OnValueChangedListener { value ->
                algorithmVersion(value)
            }
            dialog.setConfirmListener {
                val returnValue =(it.tag as String).toInt()
                val alpVserion = algorithmVersion(returnValue)
                GTLog.d(TAG,"选择算法版本 returnValue: $alpVserion")
                val tempAudiogram = viewModel.mldAudiogramDataArray.value
                tempAudiogram?.let {
                    // Setting both live values notifies the observers below, which rebuild the
                    // left and right tables from the new data.
                    val (left, right) = HLC.convertAudiogram2HLC(tempAudiogram, alpVserion)
                    viewModel.mldLeftHLC.value = left
                    viewModel.mldRightHLC.value = right
                    GTLog.d(TAG, "devtest mldLeftHLC $left")
                }
            }
            dialog.show(activity!!.supportFragmentManager, "input")
        }






        // Bound to the view's lifecycle, so each new value rebuilds the table data, the click
        // listener and the table settings for that side.
        viewModel.mldLeftHLC.observe(viewLifecycleOwner, Observer {
            GTLog.d(TAG, "devtest mldLeftHLC changed")
            leftHlcTableData = ArrayTableData.create(
                "Left HLC Table",
                it.getTableTitleNames(), it.getTableInfor(),null
            )
            setupHlcTable(true)

        })

        viewModel. mldRightHLC.observe(viewLifecycleOwner, Observer {
            rightHlcTableData = ArrayTableData.create(
                "Right HLC Table",
                it.getTableTitleNames(), it.getTableInfor(),null
            )
            setupHlcTable(false)
        })

        return binding.root
    }

}
