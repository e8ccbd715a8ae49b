#!/usr/bin/env bash
# Unpacks the AAR dependencies and links the resources with aapt into R classes and the .ap_ that
# Robolectric reads.
# Usage: prepare-android.sh BUILD_DIR
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$1
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-r" "$out/aar"

# 1. AAR contents: classes for the runtime ones, test-classes for those only tests need.
runtime=$(tr ':' '\n' < "$out/aar-runtime.txt" | grep -v '^$' || true)
testonly=$(tr ':' '\n' < "$out/aar-test.txt" | grep -v '^$' | grep -vxF -f <(echo "$runtime") || true)
stamp="$out/aar/.stamp"
if [ ! -f "$stamp" ] || ! cmp -s "$stamp" <(echo "$runtime"; echo "$testonly"); then
  rm -rf "$out/aar"; mkdir -p "$out/aar"
  n=0
  for kind in runtime testonly; do
    dest="$out/classes"; [ $kind = testonly ] && dest="$out/test-classes"
    for a in ${!kind}; do
      n=$((n + 1)); d="$out/aar/$(printf %03d $n)-$(basename "$a" .aar)"
      mkdir -p "$d"; unzip -q -o "$a" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
      done
      # Test-only libraries bring no resources.
      [ $kind = testonly ] && rm -rf "$d/res"
      # The old support library (uCrop's base) has layouts under AndroidX's names that name its own
      # classes: they are linked as support_<name>, and its R points at those.
      case "$a" in */com/android/support/*) if [ -d "$d/res" ]; then
        touch "$d/.support"
        find "$d/res" -name '*.xml' -exec sed -i 's#@layout/#@layout/support_#g' {} +
        for f in "$d"/res/layout*/*.xml; do [ -f "$f" ] && mv "$f" "$(dirname "$f")/support_$(basename "$f")"; done
      fi;; esac
      if [ -d "$d/res" ]; then
        # aapt v1 does not read some aapt2-era syntax.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
        python3 - "$d/res" "$out/aar/.attrs" <<'PY'
import re, sys, pathlib
# An attribute that an earlier library already defines is only referred to here: aapt v1 refuses a
# second definition in another format (the old support library's, beside AndroidX's).
known = pathlib.Path(sys.argv[2])
earlier = set(known.read_text().split()) if known.exists() else set()
defined = set()
attr = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
def name(m):
    n = re.search(r'name="([^"]*)"', m.group(1)).group(1)
    if 'format=' in m.group(1) or m.group(2) != '/>': defined.add(n)
    return n
def refer(m):
    n = name(m)
    return '<attr name="%s"/>' % n if n in earlier else m.group(0)
def drop(m):
    return '' if name(m) in earlier else m.group(0)
for p in pathlib.Path(sys.argv[1]).glob('values*/*.xml'):
    s = original = p.read_text()
    parts = re.split(r'(<declare-styleable[^>]*>.*?</declare-styleable>)', s, flags=re.S)
    s = ''.join(attr.sub(refer, x) if i % 2 else attr.sub(drop, x) for i, x in enumerate(parts))
    def fix(m):
        body = re.sub(r'<attr\s[^>]*name="(android:[^"]*)"[^>]*/>', r'<attr name="\1"/>', m.group(2))
        seen = set()
        def once(a):
            if a.group(1) in seen: return ''
            seen.add(a.group(1)); return a.group(0)
        body = re.sub(r'<attr name="(android:[^"]*)"\s*/>', once, body)
        return m.group(1) + body + m.group(3)
    t = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', fix, s, flags=re.S)
    if t != original: p.write_text(t)
for p in pathlib.Path(sys.argv[1]).glob('layout*/*.xml'):
    s = p.read_text(); t = s.replace('"@id/', '"@+id/')
    if t != s: p.write_text(t)
known.write_text('\n'.join(sorted(earlier | defined)))
PY
      fi
    done
  done
  { echo "$runtime"; echo "$testonly"; } > "$stamp"
fi

# 2. Resources: the app's first, then each library's, in class path order.
args=()
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
done
rm -rf "$out/generated-r"; mkdir -p "$out/generated-r" "$out/rtxt"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -I "$fw" \
  -J "$out/generated-r" -F "$out/resources.ap_" --output-text-symbols "$out/rtxt" \
  -S "$top/src/main/res" "${args[@]}"

# 3. One R per library package, with the ids of the merged table, fields not final.
python3 - "$out" <<'PY'
import sys, re, pathlib
out = pathlib.Path(sys.argv[1])
merged = {}
for line in (out / 'rtxt' / 'R.txt').read_text().splitlines():
    typ, cls, name, val = line.split(' ', 3)
    merged[(cls, name)] = (typ, val)
done = {'com.zalbevo.timehotels'}
for d in sorted((out / 'aar').iterdir()):
    man, rtxt = d / 'AndroidManifest.xml', d / 'R.txt'
    if not man.exists() or not rtxt.exists():
        continue
    pkg = re.search(r'package="([^"]+)"', man.read_text()).group(1)
    if pkg in done:
        continue
    done.add(pkg)
    groups = {}
    for line in rtxt.read_text().splitlines():
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        key = ('layout', 'support_' + parts[2]) if parts[1] == 'layout' and (d / '.support').exists() else (parts[1], parts[2])
        if key not in merged:
            continue
        typ, val = merged[key]
        groups.setdefault(parts[1], []).append('    public static %s %s = %s;' % (typ, parts[2], val))
    src = ['package %s;' % pkg, 'public final class R {']
    for cls, fields in groups.items():
        src += ['  public static final class %s {' % cls] + fields + ['  }']
    src.append('}')
    p = out / 'generated-r' / pkg.replace('.', '/')
    p.mkdir(parents=True, exist_ok=True)
    (p / 'R.java').write_text('\n'.join(src) + '\n')
PY

