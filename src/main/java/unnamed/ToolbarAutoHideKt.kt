/*
 * A settings section for toolbar auto-hide: a switch row and, when enabled, an animated panel of
 * delay choices. The composables hold no state of their own; enabled and delay come from the
 * caller, and every change goes back out through the two callbacks, so the UI moves only when the
 * caller passes new values, and a declined VIP check leaves the switch off. The delay panel
 * expands and fades in, or shrinks and fades out, over 200 ms. Each option reports a fixed delay:
 * 2 or 5 seconds, or 0, whose label means the toolbar comes back only on tap.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager

// Turning auto-hide on goes through the VIP check; turning it off always passes.
@Composable
fun ToolbarAutoHide(enabled:Boolean,delay:Int,onToolbarAutoHideEnabledChange:(Boolean)->Unit,onAutoHideDelayChange:(Int)->Unit,modifier:Modifier=Modifier){val context=LocalContext.current;Column(modifier=modifier.fillMaxWidth()){Row(modifier=Modifier.fillMaxWidth().height(56.dp).padding(horizontal=20.dp),verticalAlignment=Alignment.CenterVertically){Text("隐藏工具栏",modifier=Modifier.weight(1f),color=MaterialTheme.colorScheme.onSurface,fontSize=16.sp);Switch(checked=enabled,onCheckedChange={if(it){if(VipFeatureManager.checkAndPrompt(context,VipFeature.AUTO_HIDE_TOOLBAR)){onToolbarAutoHideEnabledChange(it)}}else{onToolbarAutoHideEnabledChange(it)}})};AnimatedVisibility(visible=enabled,enter=expandVertically(animationSpec=tween(200))+fadeIn(animationSpec=tween(200)),exit=shrinkVertically(animationSpec=tween(200))+fadeOut(animationSpec=tween(200))){Column(modifier=Modifier.fillMaxWidth().padding(horizontal=20.dp,vertical=8.dp)){Text("自动恢复延迟",modifier=Modifier.padding(bottom=8.dp),color=MaterialTheme.colorScheme.onSurface.copy(alpha=0.6f),fontSize=14.sp);ToolbarAutoHideOption("2 秒后自动显示",2,delay){onAutoHideDelayChange(2)};ToolbarAutoHideOption("5 秒后自动显示",5,delay){onAutoHideDelayChange(5)};ToolbarAutoHideOption("关闭（仅点击恢复）",0,delay){onAutoHideDelayChange(0)}}}}}
/**
 * Both the whole row and the radio button call onClick, so a tap anywhere on the row selects it;
 * the button shows as selected when value equals selectedValue, so a delay of 5 marks only the
 * 5-second row.
 */
@Composable
fun ToolbarAutoHideOption(label:String,value:Int,selectedValue:Int,onClick:()->Unit){Row(modifier=Modifier.fillMaxWidth().height(44.dp).clickable(onClick=onClick).padding(horizontal=12.dp),verticalAlignment=Alignment.CenterVertically){RadioButton(selected=value==selectedValue,onClick=onClick);Spacer(modifier=Modifier.width(12.dp));Text(label,color=MaterialTheme.colorScheme.onSurface,fontSize=14.sp)}}
