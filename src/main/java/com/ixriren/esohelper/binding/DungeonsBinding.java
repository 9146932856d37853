/*
 * Wraps the inflated dungeons screen so callers reach each of its views through a typed final
 * field instead of repeating lookups. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up each required view by id in one fixed sequence, casts the root to
 * LinearLayout, and passes everything to the private constructor, which only stores the
 * references. If any lookup returns null, bind throws a NullPointerException naming the absent id,
 * so an instance exists only when all of its views were found. The instance holds no state beyond
 * these references, and getRoot returns the same object as contentLayout.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

/**
 * Each dungeon has a clickable layout, a name TextView and a time TextView, with ids equal to the
 * field names. contentLayout is the root.
 */
public final class DungeonsBinding {
  /**
   * Private, so callers reach it only through getRoot. bind passes the same cast root for this
   * parameter and for contentLayout, so the two fields always refer to one object in every
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each trio's three views are looked up by id from the root, not from this layout. bind
   * therefore does not require the Name and Time views to sit inside this row. It only requires
   * that all three ids exist somewhere under the root.
   */
  @NonNull
  public final LinearLayout arxCoriniumLayout;

  @NonNull
  public final TextView arxCoriniumName;

  /**
   * Nothing in this class writes text to the Name or Time views, so until a caller sets them they
   * show whatever the XML declares.
   */
  @NonNull
  public final TextView arxCoriniumTime;

  /**
   * The binding attaches no click listener to any row layout, so a caller must set one on each row
   * that should react to a tap.
   */
  @NonNull
  public final LinearLayout blackDrakeVillaLayout;

  @NonNull
  public final TextView blackDrakeVillaName;

  @NonNull
  public final TextView blackDrakeVillaTime;

  @NonNull
  public final LinearLayout blackheartHavenLayout;

  @NonNull
  public final TextView blackheartHavenName;

  @NonNull
  public final TextView blackheartHavenTime;

  @NonNull
  public final LinearLayout blessedCrucibleLayout;

  @NonNull
  public final TextView blessedCrucibleName;

  @NonNull
  public final TextView blessedCrucibleTime;

  @NonNull
  public final LinearLayout bloodrootForgeLayout;

  @NonNull
  public final TextView bloodrootForgeName;

  @NonNull
  public final TextView bloodrootForgeTime;

  @NonNull
  public final LinearLayout castleThornLayout;

  @NonNull
  public final TextView castleThornName;

  @NonNull
  public final TextView castleThornTime;

  /**
   * The only Spinner field. Like every other view here, bind gives it no adapter, listener or
   * selection, so its state when the binding is returned is exactly what the XML declared.
   */
  @NonNull
  public final Spinner charactersSpinner;

  @NonNull
  public final LinearLayout cityOfAshILayout;

  @NonNull
  public final TextView cityOfAshIName;

  @NonNull
  public final TextView cityOfAshITime;

  @NonNull
  public final LinearLayout cityOfAshIILayout;

  @NonNull
  public final TextView cityOfAshIIName;

  @NonNull
  public final TextView cityOfAshIITime;

  /**
   * Never looked up by id: bind fills it with the cast root, so binding.contentLayout ==
   * binding.getRoot() holds for every instance. Adding or removing children here changes the
   * root's children directly.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout cradleOfShadowsLayout;

  @NonNull
  public final TextView cradleOfShadowsName;

  @NonNull
  public final TextView cradleOfShadowsTime;

  @NonNull
  public final LinearLayout cryptOfHeartsILayout;

  @NonNull
  public final TextView cryptOfHeartsIName;

  @NonNull
  public final TextView cryptOfHeartsITime;

  @NonNull
  public final LinearLayout cryptOfHeartsIILayout;

  @NonNull
  public final TextView cryptOfHeartsIIName;

  @NonNull
  public final TextView cryptOfHeartsIITime;

  @NonNull
  public final LinearLayout darkshadeCavernsILayout;

  @NonNull
  public final TextView darkshadeCavernsIName;

  @NonNull
  public final TextView darkshadeCavernsITime;

  @NonNull
  public final LinearLayout darkshadeCavernsIILayout;

  @NonNull
  public final TextView darkshadeCavernsIIName;

  @NonNull
  public final TextView darkshadeCavernsIITime;

  @NonNull
  public final LinearLayout depthsOfMalatarLayout;

  @NonNull
  public final TextView depthsOfMalatarName;

  @NonNull
  public final TextView depthsOfMalatarTime;

  @NonNull
  public final LinearLayout direfrostKeepLayout;

  @NonNull
  public final TextView direfrostKeepName;

  @NonNull
  public final TextView direfrostKeepTime;

  @NonNull
  public final LinearLayout eldenHollowILayout;

  @NonNull
  public final TextView eldenHollowIName;

  @NonNull
  public final TextView eldenHollowITime;

  @NonNull
  public final LinearLayout eldenHollowIILayout;

  @NonNull
  public final TextView eldenHollowIIName;

  @NonNull
  public final TextView eldenHollowIITime;

  @NonNull
  public final LinearLayout falkreathHoldLayout;

  @NonNull
  public final TextView falkreathHoldName;

  @NonNull
  public final TextView falkreathHoldTime;

  @NonNull
  public final LinearLayout fangLairLayout;

  @NonNull
  public final TextView fangLairName;

  @NonNull
  public final TextView fangLairTime;

  /**
   * Every row field is typed LinearLayout, and its local in bind takes the same type from the
   * generic findViewById. A row redefined in XML as another ViewGroup would make bind throw
   * ClassCastException at its lookup. Changing the type means editing the field, the constructor
   * parameter and the bind local together.
   */
  @NonNull
  public final LinearLayout frostvaultLayout;

  @NonNull
  public final TextView frostvaultName;

  @NonNull
  public final TextView frostvaultTime;

  @NonNull
  public final LinearLayout fungalGrottoILayout;

  @NonNull
  public final TextView fungalGrottoIName;

  @NonNull
  public final TextView fungalGrottoITime;

  @NonNull
  public final LinearLayout fungalGrottoIILayout;

  @NonNull
  public final TextView fungalGrottoIIName;

  @NonNull
  public final TextView fungalGrottoIITime;

  @NonNull
  public final LinearLayout icereachLayout;

  @NonNull
  public final TextView icereachName;

  @NonNull
  public final TextView icereachTime;

  @NonNull
  public final LinearLayout imperialCityPrisonLayout;

  @NonNull
  public final TextView imperialCityPrisonName;

  @NonNull
  public final TextView imperialCityPrisonTime;

  @NonNull
  public final LinearLayout lairOfMaarselokLayout;

  @NonNull
  public final TextView lairOfMaarselokName;

  @NonNull
  public final TextView lairOfMaarselokTime;

  @NonNull
  public final LinearLayout marchOfSacrificesLayout;

  @NonNull
  public final TextView marchOfSacrificesName;

  @NonNull
  public final TextView marchOfSacrificesTime;

  @NonNull
  public final LinearLayout moongraveFaneLayout;

  @NonNull
  public final TextView moongraveFaneName;

  @NonNull
  public final TextView moongraveFaneTime;

  @NonNull
  public final LinearLayout moonHunterKeepLayout;

  @NonNull
  public final TextView moonHunterKeepName;

  @NonNull
  public final TextView moonHunterKeepTime;

  @NonNull
  public final LinearLayout ruinsOfMazzatunLayout;

  @NonNull
  public final TextView ruinsOfMazzatunName;

  @NonNull
  public final TextView ruinsOfMazzatunTime;

  @NonNull
  public final LinearLayout scalecallerPeakLayout;

  @NonNull
  public final TextView scalecallerPeakName;

  @NonNull
  public final TextView scalecallerPeakTime;

  @NonNull
  public final LinearLayout selenesWebLayout;

  @NonNull
  public final TextView selenesWebName;

  @NonNull
  public final TextView selenesWebTime;

  @NonNull
  public final LinearLayout spindleclutchILayout;

  @NonNull
  public final TextView spindleclutchIName;

  @NonNull
  public final TextView spindleclutchITime;

  @NonNull
  public final LinearLayout spindleclutchIILayout;

  @NonNull
  public final TextView spindleclutchIIName;

  @NonNull
  public final TextView spindleclutchIITime;

  @NonNull
  public final LinearLayout stoneGardenLayout;

  @NonNull
  public final TextView stoneGardenName;

  @NonNull
  public final TextView stoneGardenTime;

  @NonNull
  public final LinearLayout tempestIslandLayout;

  @NonNull
  public final TextView tempestIslandName;

  @NonNull
  public final TextView tempestIslandTime;

  @NonNull
  public final LinearLayout theBanishedCellsILayout;

  @NonNull
  public final TextView theBanishedCellsIName;

  @NonNull
  public final TextView theBanishedCellsITime;

  @NonNull
  public final LinearLayout theBanishedCellsIILayout;

  @NonNull
  public final TextView theBanishedCellsIIName;

  @NonNull
  public final TextView theBanishedCellsIITime;

  @NonNull
  public final LinearLayout theCauldronLayout;

  @NonNull
  public final TextView theCauldronName;

  @NonNull
  public final TextView theCauldronTime;

  @NonNull
  public final LinearLayout unhallowedGraveLayout;

  @NonNull
  public final TextView unhallowedGraveName;

  @NonNull
  public final TextView unhallowedGraveTime;

  @NonNull
  public final LinearLayout vaultsOfMadnessLayout;

  @NonNull
  public final TextView vaultsOfMadnessName;

  @NonNull
  public final TextView vaultsOfMadnessTime;

  @NonNull
  public final LinearLayout volenfellLayout;

  @NonNull
  public final TextView volenfellName;

  @NonNull
  public final TextView volenfellTime;

  @NonNull
  public final LinearLayout wayrestSewersILayout;

  @NonNull
  public final TextView wayrestSewersIName;

  @NonNull
  public final TextView wayrestSewersITime;

  @NonNull
  public final LinearLayout wayrestSewersIILayout;

  @NonNull
  public final TextView wayrestSewersIIName;

  @NonNull
  public final TextView wayrestSewersIITime;

  /**
   * Last trio in field, parameter, assignment and lookup order. A new trio needs a field, a
   * constructor parameter and assignment, a lookup block in bind and an argument in the
   * constructor call. Each must sit at the matching position, because the call is positional.
   */
  @NonNull
  public final LinearLayout whiteGoldTowerLayout;

  @NonNull
  public final TextView whiteGoldTowerName;

  @NonNull
  public final TextView whiteGoldTowerTime;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each argument
   * arrives non-null. It stores references and performs no checks of its own. The banner parameter
   * has no assignment below, so that reference goes no further than this call.
   */
  private DungeonsBinding(@NonNull LinearLayout rootView, @NonNull BannerView appodealBannerView,
      @NonNull LinearLayout arxCoriniumLayout, @NonNull TextView arxCoriniumName,
      @NonNull TextView arxCoriniumTime, @NonNull LinearLayout blackDrakeVillaLayout,
      @NonNull TextView blackDrakeVillaName, @NonNull TextView blackDrakeVillaTime,
      @NonNull LinearLayout blackheartHavenLayout, @NonNull TextView blackheartHavenName,
      @NonNull TextView blackheartHavenTime, @NonNull LinearLayout blessedCrucibleLayout,
      @NonNull TextView blessedCrucibleName, @NonNull TextView blessedCrucibleTime,
      @NonNull LinearLayout bloodrootForgeLayout, @NonNull TextView bloodrootForgeName,
      @NonNull TextView bloodrootForgeTime, @NonNull LinearLayout castleThornLayout,
      @NonNull TextView castleThornName, @NonNull TextView castleThornTime,
      @NonNull Spinner charactersSpinner, @NonNull LinearLayout cityOfAshILayout,
      @NonNull TextView cityOfAshIName, @NonNull TextView cityOfAshITime,
      @NonNull LinearLayout cityOfAshIILayout, @NonNull TextView cityOfAshIIName,
      @NonNull TextView cityOfAshIITime, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout cradleOfShadowsLayout, @NonNull TextView cradleOfShadowsName,
      @NonNull TextView cradleOfShadowsTime, @NonNull LinearLayout cryptOfHeartsILayout,
      @NonNull TextView cryptOfHeartsIName, @NonNull TextView cryptOfHeartsITime,
      @NonNull LinearLayout cryptOfHeartsIILayout, @NonNull TextView cryptOfHeartsIIName,
      @NonNull TextView cryptOfHeartsIITime, @NonNull LinearLayout darkshadeCavernsILayout,
      @NonNull TextView darkshadeCavernsIName, @NonNull TextView darkshadeCavernsITime,
      @NonNull LinearLayout darkshadeCavernsIILayout, @NonNull TextView darkshadeCavernsIIName,
      @NonNull TextView darkshadeCavernsIITime, @NonNull LinearLayout depthsOfMalatarLayout,
      @NonNull TextView depthsOfMalatarName, @NonNull TextView depthsOfMalatarTime,
      @NonNull LinearLayout direfrostKeepLayout, @NonNull TextView direfrostKeepName,
      @NonNull TextView direfrostKeepTime, @NonNull LinearLayout eldenHollowILayout,
      @NonNull TextView eldenHollowIName, @NonNull TextView eldenHollowITime,
      @NonNull LinearLayout eldenHollowIILayout, @NonNull TextView eldenHollowIIName,
      @NonNull TextView eldenHollowIITime, @NonNull LinearLayout falkreathHoldLayout,
      @NonNull TextView falkreathHoldName, @NonNull TextView falkreathHoldTime,
      @NonNull LinearLayout fangLairLayout, @NonNull TextView fangLairName,
      @NonNull TextView fangLairTime, @NonNull LinearLayout frostvaultLayout,
      @NonNull TextView frostvaultName, @NonNull TextView frostvaultTime,
      @NonNull LinearLayout fungalGrottoILayout, @NonNull TextView fungalGrottoIName,
      @NonNull TextView fungalGrottoITime, @NonNull LinearLayout fungalGrottoIILayout,
      @NonNull TextView fungalGrottoIIName, @NonNull TextView fungalGrottoIITime,
      @NonNull LinearLayout icereachLayout, @NonNull TextView icereachName,
      @NonNull TextView icereachTime, @NonNull LinearLayout imperialCityPrisonLayout,
      @NonNull TextView imperialCityPrisonName, @NonNull TextView imperialCityPrisonTime,
      @NonNull LinearLayout lairOfMaarselokLayout, @NonNull TextView lairOfMaarselokName,
      @NonNull TextView lairOfMaarselokTime, @NonNull LinearLayout marchOfSacrificesLayout,
      @NonNull TextView marchOfSacrificesName, @NonNull TextView marchOfSacrificesTime,
      @NonNull LinearLayout moongraveFaneLayout, @NonNull TextView moongraveFaneName,
      @NonNull TextView moongraveFaneTime, @NonNull LinearLayout moonHunterKeepLayout,
      @NonNull TextView moonHunterKeepName, @NonNull TextView moonHunterKeepTime,
      @NonNull LinearLayout ruinsOfMazzatunLayout, @NonNull TextView ruinsOfMazzatunName,
      @NonNull TextView ruinsOfMazzatunTime, @NonNull LinearLayout scalecallerPeakLayout,
      @NonNull TextView scalecallerPeakName, @NonNull TextView scalecallerPeakTime,
      @NonNull LinearLayout selenesWebLayout, @NonNull TextView selenesWebName,
      @NonNull TextView selenesWebTime, @NonNull LinearLayout spindleclutchILayout,
      @NonNull TextView spindleclutchIName, @NonNull TextView spindleclutchITime,
      @NonNull LinearLayout spindleclutchIILayout, @NonNull TextView spindleclutchIIName,
      @NonNull TextView spindleclutchIITime, @NonNull LinearLayout stoneGardenLayout,
      @NonNull TextView stoneGardenName, @NonNull TextView stoneGardenTime,
      @NonNull LinearLayout tempestIslandLayout, @NonNull TextView tempestIslandName,
      @NonNull TextView tempestIslandTime, @NonNull LinearLayout theBanishedCellsILayout,
      @NonNull TextView theBanishedCellsIName, @NonNull TextView theBanishedCellsITime,
      @NonNull LinearLayout theBanishedCellsIILayout, @NonNull TextView theBanishedCellsIIName,
      @NonNull TextView theBanishedCellsIITime, @NonNull LinearLayout theCauldronLayout,
      @NonNull TextView theCauldronName, @NonNull TextView theCauldronTime,
      @NonNull LinearLayout unhallowedGraveLayout, @NonNull TextView unhallowedGraveName,
      @NonNull TextView unhallowedGraveTime, @NonNull LinearLayout vaultsOfMadnessLayout,
      @NonNull TextView vaultsOfMadnessName, @NonNull TextView vaultsOfMadnessTime,
      @NonNull LinearLayout volenfellLayout, @NonNull TextView volenfellName,
      @NonNull TextView volenfellTime, @NonNull LinearLayout wayrestSewersILayout,
      @NonNull TextView wayrestSewersIName, @NonNull TextView wayrestSewersITime,
      @NonNull LinearLayout wayrestSewersIILayout, @NonNull TextView wayrestSewersIIName,
      @NonNull TextView wayrestSewersIITime, @NonNull LinearLayout whiteGoldTowerLayout,
      @NonNull TextView whiteGoldTowerName, @NonNull TextView whiteGoldTowerTime) {
    // Assignment order has no effect, since every field is final and each line stands alone. Each
    // parameter must still go to the field of the same name, because the shared LinearLayout and
    // TextView types would let a crossed assignment compile.
    this.rootView = rootView;
    this.arxCoriniumLayout = arxCoriniumLayout;
    this.arxCoriniumName = arxCoriniumName;
    this.arxCoriniumTime = arxCoriniumTime;
    this.blackDrakeVillaLayout = blackDrakeVillaLayout;
    this.blackDrakeVillaName = blackDrakeVillaName;
    this.blackDrakeVillaTime = blackDrakeVillaTime;
    this.blackheartHavenLayout = blackheartHavenLayout;
    this.blackheartHavenName = blackheartHavenName;
    this.blackheartHavenTime = blackheartHavenTime;
    this.blessedCrucibleLayout = blessedCrucibleLayout;
    this.blessedCrucibleName = blessedCrucibleName;
    this.blessedCrucibleTime = blessedCrucibleTime;
    this.bloodrootForgeLayout = bloodrootForgeLayout;
    this.bloodrootForgeName = bloodrootForgeName;
    this.bloodrootForgeTime = bloodrootForgeTime;
    this.castleThornLayout = castleThornLayout;
    this.castleThornName = castleThornName;
    this.castleThornTime = castleThornTime;
    // charactersSpinner sits between the castleThorn and cityOfAshI trios in the parameter list,
    // so the call in bind must pass it at that same position.
    this.charactersSpinner = charactersSpinner;
    this.cityOfAshILayout = cityOfAshILayout;
    this.cityOfAshIName = cityOfAshIName;
    this.cityOfAshITime = cityOfAshITime;
    this.cityOfAshIILayout = cityOfAshIILayout;
    this.cityOfAshIIName = cityOfAshIIName;
    this.cityOfAshIITime = cityOfAshIITime;
    this.contentLayout = contentLayout;
    this.cradleOfShadowsLayout = cradleOfShadowsLayout;
    this.cradleOfShadowsName = cradleOfShadowsName;
    this.cradleOfShadowsTime = cradleOfShadowsTime;
    this.cryptOfHeartsILayout = cryptOfHeartsILayout;
    this.cryptOfHeartsIName = cryptOfHeartsIName;
    this.cryptOfHeartsITime = cryptOfHeartsITime;
    this.cryptOfHeartsIILayout = cryptOfHeartsIILayout;
    this.cryptOfHeartsIIName = cryptOfHeartsIIName;
    this.cryptOfHeartsIITime = cryptOfHeartsIITime;
    this.darkshadeCavernsILayout = darkshadeCavernsILayout;
    this.darkshadeCavernsIName = darkshadeCavernsIName;
    this.darkshadeCavernsITime = darkshadeCavernsITime;
    this.darkshadeCavernsIILayout = darkshadeCavernsIILayout;
    this.darkshadeCavernsIIName = darkshadeCavernsIIName;
    this.darkshadeCavernsIITime = darkshadeCavernsIITime;
    this.depthsOfMalatarLayout = depthsOfMalatarLayout;
    this.depthsOfMalatarName = depthsOfMalatarName;
    this.depthsOfMalatarTime = depthsOfMalatarTime;
    this.direfrostKeepLayout = direfrostKeepLayout;
    this.direfrostKeepName = direfrostKeepName;
    this.direfrostKeepTime = direfrostKeepTime;
    this.eldenHollowILayout = eldenHollowILayout;
    this.eldenHollowIName = eldenHollowIName;
    this.eldenHollowITime = eldenHollowITime;
    this.eldenHollowIILayout = eldenHollowIILayout;
    this.eldenHollowIIName = eldenHollowIIName;
    this.eldenHollowIITime = eldenHollowIITime;
    this.falkreathHoldLayout = falkreathHoldLayout;
    this.falkreathHoldName = falkreathHoldName;
    this.falkreathHoldTime = falkreathHoldTime;
    this.fangLairLayout = fangLairLayout;
    this.fangLairName = fangLairName;
    this.fangLairTime = fangLairTime;
    this.frostvaultLayout = frostvaultLayout;
    this.frostvaultName = frostvaultName;
    this.frostvaultTime = frostvaultTime;
    this.fungalGrottoILayout = fungalGrottoILayout;
    this.fungalGrottoIName = fungalGrottoIName;
    this.fungalGrottoITime = fungalGrottoITime;
    this.fungalGrottoIILayout = fungalGrottoIILayout;
    this.fungalGrottoIIName = fungalGrottoIIName;
    this.fungalGrottoIITime = fungalGrottoIITime;
    this.icereachLayout = icereachLayout;
    this.icereachName = icereachName;
    this.icereachTime = icereachTime;
    this.imperialCityPrisonLayout = imperialCityPrisonLayout;
    this.imperialCityPrisonName = imperialCityPrisonName;
    this.imperialCityPrisonTime = imperialCityPrisonTime;
    this.lairOfMaarselokLayout = lairOfMaarselokLayout;
    this.lairOfMaarselokName = lairOfMaarselokName;
    this.lairOfMaarselokTime = lairOfMaarselokTime;
    this.marchOfSacrificesLayout = marchOfSacrificesLayout;
    this.marchOfSacrificesName = marchOfSacrificesName;
    this.marchOfSacrificesTime = marchOfSacrificesTime;
    this.moongraveFaneLayout = moongraveFaneLayout;
    this.moongraveFaneName = moongraveFaneName;
    this.moongraveFaneTime = moongraveFaneTime;
    this.moonHunterKeepLayout = moonHunterKeepLayout;
    this.moonHunterKeepName = moonHunterKeepName;
    this.moonHunterKeepTime = moonHunterKeepTime;
    this.ruinsOfMazzatunLayout = ruinsOfMazzatunLayout;
    this.ruinsOfMazzatunName = ruinsOfMazzatunName;
    this.ruinsOfMazzatunTime = ruinsOfMazzatunTime;
    this.scalecallerPeakLayout = scalecallerPeakLayout;
    this.scalecallerPeakName = scalecallerPeakName;
    this.scalecallerPeakTime = scalecallerPeakTime;
    this.selenesWebLayout = selenesWebLayout;
    this.selenesWebName = selenesWebName;
    this.selenesWebTime = selenesWebTime;
    this.spindleclutchILayout = spindleclutchILayout;
    this.spindleclutchIName = spindleclutchIName;
    this.spindleclutchITime = spindleclutchITime;
    this.spindleclutchIILayout = spindleclutchIILayout;
    this.spindleclutchIIName = spindleclutchIIName;
    this.spindleclutchIITime = spindleclutchIITime;
    this.stoneGardenLayout = stoneGardenLayout;
    this.stoneGardenName = stoneGardenName;
    this.stoneGardenTime = stoneGardenTime;
    this.tempestIslandLayout = tempestIslandLayout;
    this.tempestIslandName = tempestIslandName;
    this.tempestIslandTime = tempestIslandTime;
    this.theBanishedCellsILayout = theBanishedCellsILayout;
    this.theBanishedCellsIName = theBanishedCellsIName;
    this.theBanishedCellsITime = theBanishedCellsITime;
    this.theBanishedCellsIILayout = theBanishedCellsIILayout;
    this.theBanishedCellsIIName = theBanishedCellsIIName;
    this.theBanishedCellsIITime = theBanishedCellsIITime;
    this.theCauldronLayout = theCauldronLayout;
    this.theCauldronName = theCauldronName;
    this.theCauldronTime = theCauldronTime;
    this.unhallowedGraveLayout = unhallowedGraveLayout;
    this.unhallowedGraveName = unhallowedGraveName;
    this.unhallowedGraveTime = unhallowedGraveTime;
    this.vaultsOfMadnessLayout = vaultsOfMadnessLayout;
    this.vaultsOfMadnessName = vaultsOfMadnessName;
    this.vaultsOfMadnessTime = vaultsOfMadnessTime;
    this.volenfellLayout = volenfellLayout;
    this.volenfellName = volenfellName;
    this.volenfellTime = volenfellTime;
    this.wayrestSewersILayout = wayrestSewersILayout;
    this.wayrestSewersIName = wayrestSewersIName;
    this.wayrestSewersITime = wayrestSewersITime;
    this.wayrestSewersIILayout = wayrestSewersIILayout;
    this.wayrestSewersIIName = wayrestSewersIIName;
    this.wayrestSewersIITime = wayrestSewersIITime;
    this.whiteGoldTowerLayout = whiteGoldTowerLayout;
    this.whiteGoldTowerName = whiteGoldTowerName;
    // Final assignment. After the constructor returns, all fields are set and none can change,
    // since every field is final.
    this.whiteGoldTowerTime = whiteGoldTowerTime;
  }

  /**
   * Returns the LinearLayout that bind received, typed as LinearLayout rather than View so callers
   * need no cast. After inflate, it is the inflated layout's top view. After a direct bind call,
   * it is exactly the view that was passed in.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree. With no parent, LayoutInflater has nothing to build layout params
   * from, so the root's layout attributes from the XML are not applied until the caller attaches
   * getRoot() somewhere itself.
   */
  @NonNull
  public static DungeonsBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent is acceptable here only because attachToParent is false, so the addView call
    // in the three-argument overload is never reached.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false still lets LayoutInflater use it to build layout
   * params for the root from the XML, without adding the view. When attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static DungeonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives this layout's root. The view is added to parent by hand only
    // on request.
    View root = inflater.inflate(R.layout.activity_dungeons, parent, false);
    // The view is added before bind runs. If bind then throws for a missing id, the view is
    // already in parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, never parent. Lookups therefore stay inside this layout
    // even when parent already holds other views that reuse the same ids.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, as long as rootView is a LinearLayout
   * containing every looked-up id. Otherwise it throws. It creates no views and changes none; it
   * only collects references and builds one instance from them.
   */
  @NonNull
  public static DungeonsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
    int id;
    // Lookups run in this fixed order and stop at the first absent view, whose id is then reported.
    missingId: {
      // The banner AdsActivity fills is required here but not stored as a field.
      id = R.id.appodealBannerView;
      // findViewById is generic here, so the result is cast to BannerView at assignment. A view
      // with this id but of another class throws ClassCastException instead of reaching the null
      // check below.
      BannerView appodealBannerView = rootView.findViewById(id);
      // findViewById searches rootView itself and then its descendants in child order, returning
      // the first match. A null result therefore means no view in the tree carries this id. If the
      // XML repeats an id, only the first view found is bound.
      if (appodealBannerView == null) {
        break missingId;
      }

      // Each remaining lookup repeats three steps: record the id, search, then break on null.
      // Setting id first is what makes the exception name the right view. A lookup added without
      // updating id would still compile, because id is already assigned, and would report the
      // previous view's name.
      id = R.id.arxCoriniumLayout;
      LinearLayout arxCoriniumLayout = rootView.findViewById(id);
      if (arxCoriniumLayout == null) {
        break missingId;
      }

      id = R.id.arxCoriniumName;
      TextView arxCoriniumName = rootView.findViewById(id);
      if (arxCoriniumName == null) {
        break missingId;
      }

      id = R.id.arxCoriniumTime;
      TextView arxCoriniumTime = rootView.findViewById(id);
      if (arxCoriniumTime == null) {
        break missingId;
      }

      id = R.id.blackDrakeVillaLayout;
      LinearLayout blackDrakeVillaLayout = rootView.findViewById(id);
      if (blackDrakeVillaLayout == null) {
        break missingId;
      }

      // Example: for a tree lacking blackDrakeVillaName, the banner and the four lookups before
      // this one succeed. Here id becomes R.id.blackDrakeVillaName, findViewById returns null, and
      // the break skips everything after. The exception names that id, and blackDrakeVillaTime and
      // all later views are never searched.
      id = R.id.blackDrakeVillaName;
      TextView blackDrakeVillaName = rootView.findViewById(id);
      if (blackDrakeVillaName == null) {
        break missingId;
      }

      id = R.id.blackDrakeVillaTime;
      TextView blackDrakeVillaTime = rootView.findViewById(id);
      if (blackDrakeVillaTime == null) {
        break missingId;
      }

      id = R.id.blackheartHavenLayout;
      LinearLayout blackheartHavenLayout = rootView.findViewById(id);
      if (blackheartHavenLayout == null) {
        break missingId;
      }

      id = R.id.blackheartHavenName;
      TextView blackheartHavenName = rootView.findViewById(id);
      if (blackheartHavenName == null) {
        break missingId;
      }

      id = R.id.blackheartHavenTime;
      TextView blackheartHavenTime = rootView.findViewById(id);
      if (blackheartHavenTime == null) {
        break missingId;
      }

      id = R.id.blessedCrucibleLayout;
      LinearLayout blessedCrucibleLayout = rootView.findViewById(id);
      if (blessedCrucibleLayout == null) {
        break missingId;
      }

      id = R.id.blessedCrucibleName;
      TextView blessedCrucibleName = rootView.findViewById(id);
      if (blessedCrucibleName == null) {
        break missingId;
      }

      id = R.id.blessedCrucibleTime;
      TextView blessedCrucibleTime = rootView.findViewById(id);
      if (blessedCrucibleTime == null) {
        break missingId;
      }

      id = R.id.bloodrootForgeLayout;
      LinearLayout bloodrootForgeLayout = rootView.findViewById(id);
      if (bloodrootForgeLayout == null) {
        break missingId;
      }

      id = R.id.bloodrootForgeName;
      TextView bloodrootForgeName = rootView.findViewById(id);
      if (bloodrootForgeName == null) {
        break missingId;
      }

      id = R.id.bloodrootForgeTime;
      TextView bloodrootForgeTime = rootView.findViewById(id);
      if (bloodrootForgeTime == null) {
        break missingId;
      }

      id = R.id.castleThornLayout;
      LinearLayout castleThornLayout = rootView.findViewById(id);
      if (castleThornLayout == null) {
        break missingId;
      }

      id = R.id.castleThornName;
      TextView castleThornName = rootView.findViewById(id);
      if (castleThornName == null) {
        break missingId;
      }

      id = R.id.castleThornTime;
      TextView castleThornTime = rootView.findViewById(id);
      if (castleThornTime == null) {
        break missingId;
      }

      // This lookup sits between dungeon trios, so its place in the sequence decides which id is
      // reported when several are absent. If both charactersSpinner and cityOfAshIName are
      // missing, the message names charactersSpinner, because only the first absent view in this
      // order is reported.
      id = R.id.charactersSpinner;
      Spinner charactersSpinner = rootView.findViewById(id);
      if (charactersSpinner == null) {
        break missingId;
      }

      id = R.id.cityOfAshILayout;
      LinearLayout cityOfAshILayout = rootView.findViewById(id);
      if (cityOfAshILayout == null) {
        break missingId;
      }

      id = R.id.cityOfAshIName;
      TextView cityOfAshIName = rootView.findViewById(id);
      if (cityOfAshIName == null) {
        break missingId;
      }

      id = R.id.cityOfAshITime;
      TextView cityOfAshITime = rootView.findViewById(id);
      if (cityOfAshITime == null) {
        break missingId;
      }

      id = R.id.cityOfAshIILayout;
      LinearLayout cityOfAshIILayout = rootView.findViewById(id);
      if (cityOfAshIILayout == null) {
        break missingId;
      }

      id = R.id.cityOfAshIIName;
      TextView cityOfAshIIName = rootView.findViewById(id);
      if (cityOfAshIIName == null) {
        break missingId;
      }

      id = R.id.cityOfAshIITime;
      TextView cityOfAshIITime = rootView.findViewById(id);
      if (cityOfAshIITime == null) {
        break missingId;
      }

      // contentLayout is the root itself, taken by cast rather than by id, so it never triggers the
      // missing-view exception.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // If rootView is not a LinearLayout, the cast just above throws ClassCastException before
      // this lookup runs. A root of another type that also lacks a later view, such as
      // cradleOfShadowsName, fails with the cast error. A root missing an earlier view, such as
      // castleThornTime, fails with the missing-view error first.
      id = R.id.cradleOfShadowsLayout;
      LinearLayout cradleOfShadowsLayout = rootView.findViewById(id);
      if (cradleOfShadowsLayout == null) {
        break missingId;
      }

      id = R.id.cradleOfShadowsName;
      TextView cradleOfShadowsName = rootView.findViewById(id);
      if (cradleOfShadowsName == null) {
        break missingId;
      }

      id = R.id.cradleOfShadowsTime;
      TextView cradleOfShadowsTime = rootView.findViewById(id);
      if (cradleOfShadowsTime == null) {
        break missingId;
      }

      id = R.id.cryptOfHeartsILayout;
      LinearLayout cryptOfHeartsILayout = rootView.findViewById(id);
      if (cryptOfHeartsILayout == null) {
        break missingId;
      }

      id = R.id.cryptOfHeartsIName;
      TextView cryptOfHeartsIName = rootView.findViewById(id);
      if (cryptOfHeartsIName == null) {
        break missingId;
      }

      id = R.id.cryptOfHeartsITime;
      TextView cryptOfHeartsITime = rootView.findViewById(id);
      if (cryptOfHeartsITime == null) {
        break missingId;
      }

      id = R.id.cryptOfHeartsIILayout;
      LinearLayout cryptOfHeartsIILayout = rootView.findViewById(id);
      if (cryptOfHeartsIILayout == null) {
        break missingId;
      }

      id = R.id.cryptOfHeartsIIName;
      TextView cryptOfHeartsIIName = rootView.findViewById(id);
      if (cryptOfHeartsIIName == null) {
        break missingId;
      }

      id = R.id.cryptOfHeartsIITime;
      TextView cryptOfHeartsIITime = rootView.findViewById(id);
      if (cryptOfHeartsIITime == null) {
        break missingId;
      }

      id = R.id.darkshadeCavernsILayout;
      LinearLayout darkshadeCavernsILayout = rootView.findViewById(id);
      if (darkshadeCavernsILayout == null) {
        break missingId;
      }

      id = R.id.darkshadeCavernsIName;
      TextView darkshadeCavernsIName = rootView.findViewById(id);
      if (darkshadeCavernsIName == null) {
        break missingId;
      }

      id = R.id.darkshadeCavernsITime;
      TextView darkshadeCavernsITime = rootView.findViewById(id);
      if (darkshadeCavernsITime == null) {
        break missingId;
      }

      id = R.id.darkshadeCavernsIILayout;
      LinearLayout darkshadeCavernsIILayout = rootView.findViewById(id);
      if (darkshadeCavernsIILayout == null) {
        break missingId;
      }

      id = R.id.darkshadeCavernsIIName;
      TextView darkshadeCavernsIIName = rootView.findViewById(id);
      if (darkshadeCavernsIIName == null) {
        break missingId;
      }

      id = R.id.darkshadeCavernsIITime;
      TextView darkshadeCavernsIITime = rootView.findViewById(id);
      if (darkshadeCavernsIITime == null) {
        break missingId;
      }

      id = R.id.depthsOfMalatarLayout;
      LinearLayout depthsOfMalatarLayout = rootView.findViewById(id);
      if (depthsOfMalatarLayout == null) {
        break missingId;
      }

      id = R.id.depthsOfMalatarName;
      TextView depthsOfMalatarName = rootView.findViewById(id);
      if (depthsOfMalatarName == null) {
        break missingId;
      }

      id = R.id.depthsOfMalatarTime;
      TextView depthsOfMalatarTime = rootView.findViewById(id);
      if (depthsOfMalatarTime == null) {
        break missingId;
      }

      id = R.id.direfrostKeepLayout;
      LinearLayout direfrostKeepLayout = rootView.findViewById(id);
      if (direfrostKeepLayout == null) {
        break missingId;
      }

      id = R.id.direfrostKeepName;
      TextView direfrostKeepName = rootView.findViewById(id);
      if (direfrostKeepName == null) {
        break missingId;
      }

      id = R.id.direfrostKeepTime;
      TextView direfrostKeepTime = rootView.findViewById(id);
      if (direfrostKeepTime == null) {
        break missingId;
      }

      id = R.id.eldenHollowILayout;
      LinearLayout eldenHollowILayout = rootView.findViewById(id);
      if (eldenHollowILayout == null) {
        break missingId;
      }

      id = R.id.eldenHollowIName;
      TextView eldenHollowIName = rootView.findViewById(id);
      if (eldenHollowIName == null) {
        break missingId;
      }

      id = R.id.eldenHollowITime;
      TextView eldenHollowITime = rootView.findViewById(id);
      if (eldenHollowITime == null) {
        break missingId;
      }

      id = R.id.eldenHollowIILayout;
      LinearLayout eldenHollowIILayout = rootView.findViewById(id);
      if (eldenHollowIILayout == null) {
        break missingId;
      }

      id = R.id.eldenHollowIIName;
      TextView eldenHollowIIName = rootView.findViewById(id);
      if (eldenHollowIIName == null) {
        break missingId;
      }

      id = R.id.eldenHollowIITime;
      TextView eldenHollowIITime = rootView.findViewById(id);
      if (eldenHollowIITime == null) {
        break missingId;
      }

      id = R.id.falkreathHoldLayout;
      LinearLayout falkreathHoldLayout = rootView.findViewById(id);
      if (falkreathHoldLayout == null) {
        break missingId;
      }

      id = R.id.falkreathHoldName;
      TextView falkreathHoldName = rootView.findViewById(id);
      if (falkreathHoldName == null) {
        break missingId;
      }

      id = R.id.falkreathHoldTime;
      TextView falkreathHoldTime = rootView.findViewById(id);
      if (falkreathHoldTime == null) {
        break missingId;
      }

      id = R.id.fangLairLayout;
      LinearLayout fangLairLayout = rootView.findViewById(id);
      if (fangLairLayout == null) {
        break missingId;
      }

      id = R.id.fangLairName;
      TextView fangLairName = rootView.findViewById(id);
      if (fangLairName == null) {
        break missingId;
      }

      id = R.id.fangLairTime;
      TextView fangLairTime = rootView.findViewById(id);
      if (fangLairTime == null) {
        break missingId;
      }

      id = R.id.frostvaultLayout;
      LinearLayout frostvaultLayout = rootView.findViewById(id);
      if (frostvaultLayout == null) {
        break missingId;
      }

      id = R.id.frostvaultName;
      TextView frostvaultName = rootView.findViewById(id);
      if (frostvaultName == null) {
        break missingId;
      }

      id = R.id.frostvaultTime;
      TextView frostvaultTime = rootView.findViewById(id);
      if (frostvaultTime == null) {
        break missingId;
      }

      id = R.id.fungalGrottoILayout;
      LinearLayout fungalGrottoILayout = rootView.findViewById(id);
      if (fungalGrottoILayout == null) {
        break missingId;
      }

      id = R.id.fungalGrottoIName;
      TextView fungalGrottoIName = rootView.findViewById(id);
      if (fungalGrottoIName == null) {
        break missingId;
      }

      id = R.id.fungalGrottoITime;
      TextView fungalGrottoITime = rootView.findViewById(id);
      if (fungalGrottoITime == null) {
        break missingId;
      }

      id = R.id.fungalGrottoIILayout;
      LinearLayout fungalGrottoIILayout = rootView.findViewById(id);
      if (fungalGrottoIILayout == null) {
        break missingId;
      }

      id = R.id.fungalGrottoIIName;
      TextView fungalGrottoIIName = rootView.findViewById(id);
      if (fungalGrottoIIName == null) {
        break missingId;
      }

      id = R.id.fungalGrottoIITime;
      TextView fungalGrottoIITime = rootView.findViewById(id);
      if (fungalGrottoIITime == null) {
        break missingId;
      }

      // Each lookup walks the tree again from the root, so bind does work proportional to the
      // number of ids times the size of the tree. It does this once; afterwards each field gives
      // its view without any further search.
      id = R.id.icereachLayout;
      LinearLayout icereachLayout = rootView.findViewById(id);
      if (icereachLayout == null) {
        break missingId;
      }

      id = R.id.icereachName;
      TextView icereachName = rootView.findViewById(id);
      if (icereachName == null) {
        break missingId;
      }

      id = R.id.icereachTime;
      TextView icereachTime = rootView.findViewById(id);
      if (icereachTime == null) {
        break missingId;
      }

      id = R.id.imperialCityPrisonLayout;
      LinearLayout imperialCityPrisonLayout = rootView.findViewById(id);
      if (imperialCityPrisonLayout == null) {
        break missingId;
      }

      id = R.id.imperialCityPrisonName;
      TextView imperialCityPrisonName = rootView.findViewById(id);
      if (imperialCityPrisonName == null) {
        break missingId;
      }

      id = R.id.imperialCityPrisonTime;
      TextView imperialCityPrisonTime = rootView.findViewById(id);
      if (imperialCityPrisonTime == null) {
        break missingId;
      }

      id = R.id.lairOfMaarselokLayout;
      LinearLayout lairOfMaarselokLayout = rootView.findViewById(id);
      if (lairOfMaarselokLayout == null) {
        break missingId;
      }

      id = R.id.lairOfMaarselokName;
      TextView lairOfMaarselokName = rootView.findViewById(id);
      if (lairOfMaarselokName == null) {
        break missingId;
      }

      id = R.id.lairOfMaarselokTime;
      TextView lairOfMaarselokTime = rootView.findViewById(id);
      if (lairOfMaarselokTime == null) {
        break missingId;
      }

      id = R.id.marchOfSacrificesLayout;
      LinearLayout marchOfSacrificesLayout = rootView.findViewById(id);
      if (marchOfSacrificesLayout == null) {
        break missingId;
      }

      id = R.id.marchOfSacrificesName;
      TextView marchOfSacrificesName = rootView.findViewById(id);
      if (marchOfSacrificesName == null) {
        break missingId;
      }

      id = R.id.marchOfSacrificesTime;
      TextView marchOfSacrificesTime = rootView.findViewById(id);
      if (marchOfSacrificesTime == null) {
        break missingId;
      }

      // Nothing found so far is stored in an instance until the constructor call, so a throw
      // partway through leaves no half-built binding. The views located before the failure are
      // simply dropped as locals.
      id = R.id.moongraveFaneLayout;
      LinearLayout moongraveFaneLayout = rootView.findViewById(id);
      if (moongraveFaneLayout == null) {
        break missingId;
      }

      id = R.id.moongraveFaneName;
      TextView moongraveFaneName = rootView.findViewById(id);
      if (moongraveFaneName == null) {
        break missingId;
      }

      id = R.id.moongraveFaneTime;
      TextView moongraveFaneTime = rootView.findViewById(id);
      if (moongraveFaneTime == null) {
        break missingId;
      }

      id = R.id.moonHunterKeepLayout;
      LinearLayout moonHunterKeepLayout = rootView.findViewById(id);
      if (moonHunterKeepLayout == null) {
        break missingId;
      }

      id = R.id.moonHunterKeepName;
      TextView moonHunterKeepName = rootView.findViewById(id);
      if (moonHunterKeepName == null) {
        break missingId;
      }

      id = R.id.moonHunterKeepTime;
      TextView moonHunterKeepTime = rootView.findViewById(id);
      if (moonHunterKeepTime == null) {
        break missingId;
      }

      id = R.id.ruinsOfMazzatunLayout;
      LinearLayout ruinsOfMazzatunLayout = rootView.findViewById(id);
      if (ruinsOfMazzatunLayout == null) {
        break missingId;
      }

      id = R.id.ruinsOfMazzatunName;
      TextView ruinsOfMazzatunName = rootView.findViewById(id);
      if (ruinsOfMazzatunName == null) {
        break missingId;
      }

      id = R.id.ruinsOfMazzatunTime;
      TextView ruinsOfMazzatunTime = rootView.findViewById(id);
      if (ruinsOfMazzatunTime == null) {
        break missingId;
      }

      id = R.id.scalecallerPeakLayout;
      LinearLayout scalecallerPeakLayout = rootView.findViewById(id);
      if (scalecallerPeakLayout == null) {
        break missingId;
      }

      id = R.id.scalecallerPeakName;
      TextView scalecallerPeakName = rootView.findViewById(id);
      if (scalecallerPeakName == null) {
        break missingId;
      }

      id = R.id.scalecallerPeakTime;
      TextView scalecallerPeakTime = rootView.findViewById(id);
      if (scalecallerPeakTime == null) {
        break missingId;
      }

      id = R.id.selenesWebLayout;
      LinearLayout selenesWebLayout = rootView.findViewById(id);
      if (selenesWebLayout == null) {
        break missingId;
      }

      id = R.id.selenesWebName;
      TextView selenesWebName = rootView.findViewById(id);
      if (selenesWebName == null) {
        break missingId;
      }

      id = R.id.selenesWebTime;
      TextView selenesWebTime = rootView.findViewById(id);
      if (selenesWebTime == null) {
        break missingId;
      }

      id = R.id.spindleclutchILayout;
      LinearLayout spindleclutchILayout = rootView.findViewById(id);
      if (spindleclutchILayout == null) {
        break missingId;
      }

      id = R.id.spindleclutchIName;
      TextView spindleclutchIName = rootView.findViewById(id);
      if (spindleclutchIName == null) {
        break missingId;
      }

      id = R.id.spindleclutchITime;
      TextView spindleclutchITime = rootView.findViewById(id);
      if (spindleclutchITime == null) {
        break missingId;
      }

      id = R.id.spindleclutchIILayout;
      LinearLayout spindleclutchIILayout = rootView.findViewById(id);
      if (spindleclutchIILayout == null) {
        break missingId;
      }

      id = R.id.spindleclutchIIName;
      TextView spindleclutchIIName = rootView.findViewById(id);
      if (spindleclutchIIName == null) {
        break missingId;
      }

      id = R.id.spindleclutchIITime;
      TextView spindleclutchIITime = rootView.findViewById(id);
      if (spindleclutchIITime == null) {
        break missingId;
      }

      id = R.id.stoneGardenLayout;
      LinearLayout stoneGardenLayout = rootView.findViewById(id);
      if (stoneGardenLayout == null) {
        break missingId;
      }

      id = R.id.stoneGardenName;
      TextView stoneGardenName = rootView.findViewById(id);
      if (stoneGardenName == null) {
        break missingId;
      }

      id = R.id.stoneGardenTime;
      TextView stoneGardenTime = rootView.findViewById(id);
      if (stoneGardenTime == null) {
        break missingId;
      }

      id = R.id.tempestIslandLayout;
      LinearLayout tempestIslandLayout = rootView.findViewById(id);
      if (tempestIslandLayout == null) {
        break missingId;
      }

      id = R.id.tempestIslandName;
      TextView tempestIslandName = rootView.findViewById(id);
      if (tempestIslandName == null) {
        break missingId;
      }

      id = R.id.tempestIslandTime;
      TextView tempestIslandTime = rootView.findViewById(id);
      if (tempestIslandTime == null) {
        break missingId;
      }

      // The locals declared in this block are visible only inside it, which is why the constructor
      // call also sits inside the block. Code after the closing brace can see only id.
      id = R.id.theBanishedCellsILayout;
      LinearLayout theBanishedCellsILayout = rootView.findViewById(id);
      if (theBanishedCellsILayout == null) {
        break missingId;
      }

      id = R.id.theBanishedCellsIName;
      TextView theBanishedCellsIName = rootView.findViewById(id);
      if (theBanishedCellsIName == null) {
        break missingId;
      }

      id = R.id.theBanishedCellsITime;
      TextView theBanishedCellsITime = rootView.findViewById(id);
      if (theBanishedCellsITime == null) {
        break missingId;
      }

      id = R.id.theBanishedCellsIILayout;
      LinearLayout theBanishedCellsIILayout = rootView.findViewById(id);
      if (theBanishedCellsIILayout == null) {
        break missingId;
      }

      id = R.id.theBanishedCellsIIName;
      TextView theBanishedCellsIIName = rootView.findViewById(id);
      if (theBanishedCellsIIName == null) {
        break missingId;
      }

      id = R.id.theBanishedCellsIITime;
      TextView theBanishedCellsIITime = rootView.findViewById(id);
      if (theBanishedCellsIITime == null) {
        break missingId;
      }

      id = R.id.theCauldronLayout;
      LinearLayout theCauldronLayout = rootView.findViewById(id);
      if (theCauldronLayout == null) {
        break missingId;
      }

      id = R.id.theCauldronName;
      TextView theCauldronName = rootView.findViewById(id);
      if (theCauldronName == null) {
        break missingId;
      }

      id = R.id.theCauldronTime;
      TextView theCauldronTime = rootView.findViewById(id);
      if (theCauldronTime == null) {
        break missingId;
      }

      id = R.id.unhallowedGraveLayout;
      LinearLayout unhallowedGraveLayout = rootView.findViewById(id);
      if (unhallowedGraveLayout == null) {
        break missingId;
      }

      id = R.id.unhallowedGraveName;
      TextView unhallowedGraveName = rootView.findViewById(id);
      if (unhallowedGraveName == null) {
        break missingId;
      }

      id = R.id.unhallowedGraveTime;
      TextView unhallowedGraveTime = rootView.findViewById(id);
      if (unhallowedGraveTime == null) {
        break missingId;
      }

      id = R.id.vaultsOfMadnessLayout;
      LinearLayout vaultsOfMadnessLayout = rootView.findViewById(id);
      if (vaultsOfMadnessLayout == null) {
        break missingId;
      }

      id = R.id.vaultsOfMadnessName;
      TextView vaultsOfMadnessName = rootView.findViewById(id);
      if (vaultsOfMadnessName == null) {
        break missingId;
      }

      id = R.id.vaultsOfMadnessTime;
      TextView vaultsOfMadnessTime = rootView.findViewById(id);
      if (vaultsOfMadnessTime == null) {
        break missingId;
      }

      id = R.id.volenfellLayout;
      LinearLayout volenfellLayout = rootView.findViewById(id);
      if (volenfellLayout == null) {
        break missingId;
      }

      id = R.id.volenfellName;
      TextView volenfellName = rootView.findViewById(id);
      if (volenfellName == null) {
        break missingId;
      }

      id = R.id.volenfellTime;
      TextView volenfellTime = rootView.findViewById(id);
      if (volenfellTime == null) {
        break missingId;
      }

      id = R.id.wayrestSewersILayout;
      LinearLayout wayrestSewersILayout = rootView.findViewById(id);
      if (wayrestSewersILayout == null) {
        break missingId;
      }

      id = R.id.wayrestSewersIName;
      TextView wayrestSewersIName = rootView.findViewById(id);
      if (wayrestSewersIName == null) {
        break missingId;
      }

      id = R.id.wayrestSewersITime;
      TextView wayrestSewersITime = rootView.findViewById(id);
      if (wayrestSewersITime == null) {
        break missingId;
      }

      id = R.id.wayrestSewersIILayout;
      LinearLayout wayrestSewersIILayout = rootView.findViewById(id);
      if (wayrestSewersIILayout == null) {
        break missingId;
      }

      id = R.id.wayrestSewersIIName;
      TextView wayrestSewersIIName = rootView.findViewById(id);
      if (wayrestSewersIIName == null) {
        break missingId;
      }

      id = R.id.wayrestSewersIITime;
      TextView wayrestSewersIITime = rootView.findViewById(id);
      if (wayrestSewersIITime == null) {
        break missingId;
      }

      id = R.id.whiteGoldTowerLayout;
      LinearLayout whiteGoldTowerLayout = rootView.findViewById(id);
      if (whiteGoldTowerLayout == null) {
        break missingId;
      }

      id = R.id.whiteGoldTowerName;
      TextView whiteGoldTowerName = rootView.findViewById(id);
      if (whiteGoldTowerName == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every lookup in the sequence found its view,
      // which is what lets the constructor store its arguments without checking them again.
      id = R.id.whiteGoldTowerTime;
      TextView whiteGoldTowerTime = rootView.findViewById(id);
      if (whiteGoldTowerTime == null) {
        break missingId;
      }

      // Many arguments share the types LinearLayout and TextView, so a swapped pair would compile
      // and bind the wrong view. The order must match the constructor exactly.
      return new DungeonsBinding((LinearLayout) rootView, appodealBannerView, arxCoriniumLayout,
          arxCoriniumName, arxCoriniumTime, blackDrakeVillaLayout, blackDrakeVillaName,
          blackDrakeVillaTime, blackheartHavenLayout, blackheartHavenName, blackheartHavenTime,
          blessedCrucibleLayout, blessedCrucibleName, blessedCrucibleTime, bloodrootForgeLayout,
          bloodrootForgeName, bloodrootForgeTime, castleThornLayout, castleThornName,
          castleThornTime, charactersSpinner, cityOfAshILayout, cityOfAshIName, cityOfAshITime,
          cityOfAshIILayout, cityOfAshIIName, cityOfAshIITime, contentLayout, cradleOfShadowsLayout,
          cradleOfShadowsName, cradleOfShadowsTime, cryptOfHeartsILayout, cryptOfHeartsIName,
          cryptOfHeartsITime, cryptOfHeartsIILayout, cryptOfHeartsIIName, cryptOfHeartsIITime,
          darkshadeCavernsILayout, darkshadeCavernsIName, darkshadeCavernsITime,
          darkshadeCavernsIILayout, darkshadeCavernsIIName, darkshadeCavernsIITime,
          depthsOfMalatarLayout, depthsOfMalatarName, depthsOfMalatarTime, direfrostKeepLayout,
          direfrostKeepName, direfrostKeepTime, eldenHollowILayout, eldenHollowIName,
          eldenHollowITime, eldenHollowIILayout, eldenHollowIIName, eldenHollowIITime,
          falkreathHoldLayout, falkreathHoldName, falkreathHoldTime, fangLairLayout, fangLairName,
          fangLairTime, frostvaultLayout, frostvaultName, frostvaultTime, fungalGrottoILayout,
          fungalGrottoIName, fungalGrottoITime, fungalGrottoIILayout, fungalGrottoIIName,
          fungalGrottoIITime, icereachLayout, icereachName, icereachTime, imperialCityPrisonLayout,
          imperialCityPrisonName, imperialCityPrisonTime, lairOfMaarselokLayout,
          lairOfMaarselokName, lairOfMaarselokTime, marchOfSacrificesLayout, marchOfSacrificesName,
          marchOfSacrificesTime, moongraveFaneLayout, moongraveFaneName, moongraveFaneTime,
          moonHunterKeepLayout, moonHunterKeepName, moonHunterKeepTime, ruinsOfMazzatunLayout,
          ruinsOfMazzatunName, ruinsOfMazzatunTime, scalecallerPeakLayout, scalecallerPeakName,
          scalecallerPeakTime, selenesWebLayout, selenesWebName, selenesWebTime,
          spindleclutchILayout, spindleclutchIName, spindleclutchITime, spindleclutchIILayout,
          spindleclutchIIName, spindleclutchIITime, stoneGardenLayout, stoneGardenName,
          stoneGardenTime, tempestIslandLayout, tempestIslandName, tempestIslandTime,
          theBanishedCellsILayout, theBanishedCellsIName, theBanishedCellsITime,
          theBanishedCellsIILayout, theBanishedCellsIIName, theBanishedCellsIITime,
          theCauldronLayout, theCauldronName, theCauldronTime, unhallowedGraveLayout,
          unhallowedGraveName, unhallowedGraveTime, vaultsOfMadnessLayout, vaultsOfMadnessName,
          vaultsOfMadnessTime, volenfellLayout, volenfellName, volenfellTime, wayrestSewersILayout,
          wayrestSewersIName, wayrestSewersITime, wayrestSewersIILayout, wayrestSewersIIName,
          wayrestSewersIITime, whiteGoldTowerLayout, whiteGoldTowerName, whiteGoldTowerTime);
    }
    // Only a break reaches here; id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:type/entry form, so a missing whiteGoldTowerTime
    // gives a message ending in :id/whiteGoldTowerTime. The exception is unchecked and not caught
    // in this class, so it passes through either inflate overload to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
