/*
 * Shows the home screen: a background image and a login card, and under them either a video player
 * or a horizontally scrolling strip of budget cards with two buttons. The strip, buttons and
 * player are all driven by one remembered flag, playVideo. Typing in the password field sends a
 * copied HomeUiState to the view model, and the next recomposition reads it back to decide whether
 * the buttons appear. Each card in the strip comes from a config item collected from the view
 * model's flow and passes its budget year on to the navigation callbacks.
 */
package com.example.moneymoney_room.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.moneymoney_room.R
import com.example.moneymoney_room.ui.AppViewModelProvider
import com.example.moneymoney_room.ui.overview.BudgetBox
import com.example.moneymoney_room.ui.overview.LiveDataBox
import com.example.moneymoney_room.util.Utilities
import com.example.moneymoney_room.util.VideoPlayerComponent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Hauptseite der Anwendung, hier wird das Video angezeigt,
 * alte Buttons und ein Band mit Scrollmoeglichkeit
 * 
 */
@Composable
fun HomeScreen(
    navigateToBudgetForm: (String,String) -> Unit,
    navigateToRegistration: () -> Unit,
    navigateToMonthly: (String) -> Unit,
    navigateToBudget: () -> Unit,
    navigateToGooglePicker: () -> Unit,
    viewModel: HomeViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {

    // When true, the video player replaces the dividers, the overview strip and the buttons, while
    // the login card stays visible; it starts false, so the overview is shown first.
    val playVideo = remember{ mutableStateOf(false) }

    // The application context is used for the player, so the player is tied to the application and
    // not to the current activity.
    val applicationContext = LocalContext.current.applicationContext

    // Remembered, so it is built only once each time HomeScreen enters the composition and
    // survives recompositions; the DisposableEffect below releases it when HomeScreen leaves.
    val player = remember {
        SimpleExoPlayer.Builder(applicationContext).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Reaching the end of playback sets the flag to false, which swaps the player
                    // out for the overview again without any button press.
                    if(playbackState==Player.STATE_ENDED) {
                        playVideo.value=false
                    }
                }
            })
        }
    }
    // The player is released when Home leaves the composition; a return to Home builds a new one.
    DisposableEffect(player) { onDispose { player.release() } }
    // The width and colour apply to the outer Box only; the image and the column inside it set
    // their own modifiers.
    val modifier= Modifier
        .fillMaxWidth()
        .background(colorResource(id = R.color.primary_background))

    // The image is drawn first and the column second, so the column lies on top of the image.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {

        // There is no content description, so accessibility services skip the image.
        Image(
            painter = painterResource(id=R.drawable.budgetimage),
            contentDescription = null,
            modifier=Modifier.fillMaxSize(),
            alignment=Alignment.TopCenter
        )

        // The 160 dp top padding starts the login card and the content below it under the upper
        // part of the background image.
        Column(
            modifier = Modifier.padding(start=12.dp, top = 160.dp, end = 0.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // UI meines Profils
            LoginCard(viewModel.homeUiState, viewModel::chgUserInfo, Modifier)

            // Nur mit richtigem Passwort ...
            val displayButton = viewModel.homeUiState.password.isNotBlank() && viewModel.homeUiState.password=="Viel Spass..."

            // displayButton is worked out on every recomposition from the current password. So the
            // buttons appear as soon as the field holds exactly the fixed text, and they vanish
            // again when it is edited.
            if(playVideo.value) {

                // Both callbacks write to the same flag that selects this branch, so passing false
                // from either one removes the player and brings back the overview.
                VideoPlayerComponent(
                    player,
                    applicationContext,
                    playVideo.value,
                    setVideoDisplay = { playVideo.value=it },
                    setDisplayVideo = { playVideo.value=false}
                )
            } else {

                Divider(
                    modifier= Modifier.padding(top=12.dp),
                    color= Color.Gray,
                    thickness = 1.dp
                )

                // Overview-Card
                HorizontalScrollableOverview(
                    {
                        // println writes to standard output and not to the Android log.
                        println("HomeScreen - navigateToBudgetForm it: $it")
                        // The second argument is always "0". Only the first value comes from the
                        // overview strip.
                        navigateToBudgetForm(it,"0")
                    },
                    navigateToMonthly,
                    viewModel
                )

                Divider(
                    modifier= Modifier.padding(top=4.dp),
                    color= Color.Gray,
                    thickness = 1.dp
                )

                // Action-Button und Video-Button

                if(displayButton) {
                    // This block is only composed when displayButton is true, so the ActionButton
                    // inside it is always enabled.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // (mit Passwort) User hat das Recht, auf Buchhaltungsfunktionen zuzugreifen
                            ActionButton(
                                Modifier.padding(8.dp),
                                displayButton,
                                navigateToRegistration,
                                "Budget - Mgmt"
                            )

                            // Ein krasses Video ...
                            Button(
                                onClick = {
                                    playVideo.value = true
                                }
                            ) {
                                Text("Video")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Schaltflaeche zur Navigation, nur bedienbar wenn active gesetzt ist
 * 
 */
@Composable
fun ActionButton(
    modifier: Modifier,
    active: Boolean,
    navigateToList: () -> Unit,
    text: String
) {
    // Only the content colours are overridden; the container colours keep the Material defaults. A
    // disabled button shows gray text, and an enabled one shows light gray text.
    val buttonColors=ButtonDefaults.buttonColors(
        contentColor = Color.LightGray,

        disabledContentColor = Color.Gray
    )

    // The enabled state follows active alone, so a disabled button ignores taps and never calls
    // navigateToList.
    Button(
        onClick = navigateToList,
        modifier = modifier,
        enabled = active,
        colors = buttonColors
    ) {
        Text(text)
    }
}

/**
 * Anmeldung
 * 
 */
@Composable
fun LoginCard(
    homeUiState: HomeUiState,
    onValueChange: (HomeUiState) -> Unit,
    modifier: Modifier
) {
    // Each field passes a full copy of homeUiState with only its own property changed, so the
    // callback always gets a complete state object. The fields show new text only after the caller
    // stores that state and recomposes.
    ElevatedCard(
        modifier = modifier
    ) {
        // The user-id field is read-only, so typing can't change it; its onValueChange never fires
        // from the keyboard.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Benutzer-Id

            OutlinedTextField(
                value = homeUiState.userId,
                onValueChange = { onValueChange(homeUiState.copy(userId = it)) },
                modifier = Modifier.background(color = colorResource(id = R.color.black)),
                readOnly = true,
                textStyle = TextStyle(
                    color = colorResource(R.color.white),
                    fontSize = 14.sp
                ),
                label = { Text("Benutzer-Id") },
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions.Default,
                keyboardActions = KeyboardActions(onDone = {}),
                singleLine = false,
                maxLines = 1
                )

            // Passwort
            OutlinedTextField(
                value = homeUiState.password,
                onValueChange = { onValueChange(homeUiState.copy(password = it)) },
                modifier = Modifier.background(color = colorResource(id = R.color.black)),
                readOnly = false,
                textStyle = TextStyle(
                    color = colorResource(R.color.white),
                    fontSize = 18.sp
                ),
                label = { Text("Sezame", textAlign = TextAlign.Center) },
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions.Default,
                keyboardActions = KeyboardActions(onDone = {}),
                singleLine = false,
                maxLines = 1
            )
        }
    }
}

/**
 * Ein Streifen mit Scrollmoeglichkeit - Ueberblick ueber mein Budget
 * 
 */
@Composable
fun HorizontalScrollableOverview(
    navigateToBudget: (String) -> Unit,
    navigateToMonthly: (String) -> Unit,
    viewModel: HomeViewModel
) {
    // Until the flow emits for the first time, the list is empty and the strip shows no cards.
    // Each new emission recomposes the row with the new list.
    val configItems = viewModel.configItems.collectAsState(emptyList())

    // Zeit, zu der dieser Screen grade aufgerufen wird
    var timestamp=Utilities.getStringDateFromTimestamp(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC))


    // Remembered, so the horizontal scroll position stays the same when the strip recomposes, for
    // example after the flow emits new config items.
    val scrollState = rememberScrollState()

    // The timestamp above is read again on every recomposition and is given unchanged to every
    // LiveDataBox. Each config item becomes a fixed 220 by 320 dp box; the row can be wider than
    // the screen, which is why it scrolls.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .background(color = colorResource(R.color.light_gray)),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        // Alle bereits definierten Konfigurationen UiLayer

        configItems.value.forEach  { config ->

            Box(
                modifier = Modifier
                    .padding(horizontal = 0.dp)
                    .width(220.dp)
                    .height(320.dp)
                    .background(colorResource(id = R.color.primary_background)),
                contentAlignment = Alignment.TopStart
            ) {
                // A null config or a null ts gives 0L, which is passed to the formatter as epoch
                // second zero.
                val budgetTs=Utilities.getStringDateFromTimestamp(config?.ts ?: 0L)

                // The label, the budget box and the live box are stacked from top to bottom inside
                // the 8 dp padding.
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {

                    // Kurzes erklaerendes Label
                    val budget=(config?.budgetYear.toString() ?:"open")

                    // Shows the result of budgetYear.toString() in bold white at 24 sp, above both
                    // boxes.
                    Text(
                        budget,
                        style= TextStyle(
                            fontWeight = FontWeight.Bold,
                            color = colorResource(R.color.white)
                        ),
                        fontSize = 24.sp
                    )

                    // Gets the planned values: approxStartSaldo and approxEndSaldo, the stored ts
                    // as a date string, and the status. Null values fall back to 0.00 and 0. The
                    // navigateToBudget lambda passed in here ends up calling navigateToBudgetForm
                    // with "0" as its second argument. LiveDataBox below gets startSaldo and
                    // endSaldo instead, along with the time the strip was composed.
                    BudgetBox(
                        navigateToBudget,
                        config?.budgetYear.toString(),
                        config?.approxStartSaldo ?: 0.00,
                        config?.approxEndSaldo ?: 0.00,
                        budgetTs,
                        config?.status
                            ?: 0
                    )

                    // ------------------------------------------------------------------------
                    // Saldo jetzt basierend auf den in der Datenbank gespeicherten Umsaetzen
                    // ------------------------------------------------------------------------

                    LiveDataBox(
                        navigateToMonthly,
                        config?.budgetYear.toString(),
                        config?.startSaldo ?: 0.00,
                        config?.endSaldo ?: 0.00,
                        timestamp
                    )
                }
            }
        }
    }
}
