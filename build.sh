#!/usr/bin/env bash
# Run by Maven (phase initialize): unzips the classes of the libraries in deps.lock (AARs and jars)
# into target/classes or target/test-classes, builds target/res.ap_ with Debian's aapt (ids pinned
# to the hand-written R classes), compiles the libraries' R classes and writes Robolectric's
# test_config.properties.
# Args: the mvn command, the local repository, settings.offline.
set -euo pipefail
MVN="$1 -Dmaven.repo.local=$2"; [ "$3" = true ] && MVN="$MVN -o"
T=$PWD/target D=$PWD/target/deps A=$PWD/target/deps/aar R=$PWD/target/res.ap_
FW=/usr/share/android-framework-res/framework-res.apk
RJ="src/main/java/com/example/moneymoney_room/R.java src/main/java/androidx/recyclerview/R.java"
mkdir -p $T/classes $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.moneymoney_room\n' \
  "$PWD/src/main/AndroidManifest.xml" "$R" > $T/test-classes/com/android/tools/test_config.properties

if [ ! -e $D/ok ] || [ deps.lock -nt $D/ok ]; then
  rm -rf $D; mkdir -p $A
  { echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>x</groupId><artifactId>deps</artifactId><version>1</version><dependencies>'
    while IFS=: read -r g a v t s; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>"
      echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
    done < deps.lock
    echo '</dependencies></project>'; } > $D/pom.xml
  $MVN -B -q -f $D/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
    -DoutputDirectory=lib -Dmdep.prependGroupId=true
  while IFS=: read -r g a v t s; do
    f=$D/lib/$g.$a-$v.$t o=$T/classes; [ $s = test ] && o=$T/test-classes
    if [ $t = aar ]; then unzip -qo $f -d $A/$g.$a; f=$(ls $A/$g.$a/classes.jar $A/$g.$a/libs/*.jar 2>/dev/null || true); fi
    for j in $f; do unzip -qqo $j -d $o -x META-INF/MANIFEST.MF '*module-info.class' >/dev/null; done
  done < deps.lock
  touch $D/ok
fi

[ -e $R ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $RJ build.sh $D/ok -newer $R)" ] && exit 0
rm -rf $D/res $D/gen; mkdir -p $D/res/pub/values $D/gen $D/j
# aapt v1 knows API 29: drop newer manifest attributes and rewrite aapt2-only resource syntax.
sed 's/ android:dataExtractionRules="[^"]*"//' src/main/AndroidManifest.xml > $D/AndroidManifest.xml
S="-S src/main/res"
for x in $A/*; do
  [ -d $x/res ] || continue
  cp -r $x/res $D/res/${x##*/}; S="$S -S $D/res/${x##*/}"
done
find $D/res -name '*.xml' -exec sed -i -e 's|<id name=|<item type="id" name=|g' \
  -e '/<attr name="android:lStar"\/>/d' -e 's/ android:lStar="[^"]*"//g' {} +
AAPT="aapt package -f --auto-add-overlay --no-version-vectors -M $D/AndroidManifest.xml -I $FW"
$AAPT -J $D/gen --output-text-symbols $D/gen $S
# public.xml: every id of the hand-written R classes, one pinned entry for every other type
# (free type slots from 0x02 on: aapt wants attr or nothing in slot 0x01).
{ echo '<resources>'
  awk -v st="$(grep -ho '<style name="[^"]*"' src/main/res/values*/*.xml | cut -d'"' -f2)" '
    BEGIN { n = split(st, s, "\n"); for (i = 1; i <= n; i++) { k = s[i]; gsub(/\./, "_", k); sn[k] = s[i] } }
    FILENAME ~ /R.txt$/ { if ($2 != "styleable" && !($2 in done)) { done[$2] = 1
        do slot = sprintf("%02x", ++f); while (slot in used || f < 2)
        printf "<public type=\"%s\" name=\"%s\" id=\"0x7f%s0000\"/>\n", $2, $3, slot }; next }
    / class [a-z]+ *\{/ { t = $(NF - 1) }
    t != "styleable" && match($0, /int [A-Za-z0-9_]+ *= *0x7f[0-9a-f]+/) {
      split(substr($0, RSTART + 4, RLENGTH - 4), p, / *= */); nm = (t == "style" && p[1] in sn) ? sn[p[1]] : p[1]
      printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, nm, p[2]; done[t] = 1; used[substr(p[2], 5, 2)] = 1
      if (t == "id") printf "<item type=\"id\" name=\"%s\"/>\n", nm }' $RJ $D/gen/R.txt
  echo '</resources>'; } > $D/res/pub/values/public.xml
$AAPT -F $R.tmp -J $D/j --output-text-symbols $D -S $D/res/pub $S; mv $R.tmp $R

# R classes of the libraries from their R.txt, with the compiled table's ids.
rm -rf $D/gen; mkdir -p $D/gen
for x in $A/*; do
  [ -s $x/R.txt ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
  case $p in com.example.moneymoney_room|androidx.recyclerview) ;; *) cat $x/R.txt >> $D/gen/$p.txt ;; esac
done
for f in $D/gen/*.txt; do
  p=$(basename $f .txt); mkdir -p $D/gen/${p//.//}
  awk 'NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    !seen[$2 " " $3]++ { k = $2 " " $3; x = $0; $1 = $2 = $3 = ""; print k, x ~ /\{/ ? "int[]" : "int", (k in v) ? v[k] : substr($0, 4) }' \
    $D/R.txt $f | sort | awk -v p=$p 'BEGIN { print "package " p "; public final class R {" }
    $1 != t { if (t) print "}"; t = $1; print "public static final class " t " {" }
    { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); print "public static " $3 " " $2 " = " v ";" }
    END { if (t) print "}"; print "}" }' > $D/gen/${p//.//}/R.java
done
javac -nowarn -d $T/classes $(find $D/gen -name R.java)
