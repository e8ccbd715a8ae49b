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
      # Test-only libraries and the old support library (uCrop's base classes) bring no resources.
      case "$kind:$a" in testonly:*|*/com/android/support/*) rm -rf "$d/res";; esac
      if [ -d "$d/res" ]; then
        # aapt v1 does not read some aapt2-era syntax.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
        python3 - "$d/res" <<'PY'
import re, sys, pathlib
for p in pathlib.Path(sys.argv[1]).glob('values*/*.xml'):
    s = p.read_text()
    def fix(m):
        body = re.sub(r'<attr\s[^>]*name="(android:[^"]*)"[^>]*/>', r'<attr name="\1"/>', m.group(2))
        seen = set()
        def once(a):
            if a.group(1) in seen: return ''
            seen.add(a.group(1)); return a.group(0)
        body = re.sub(r'<attr name="(android:[^"]*)"\s*/>', once, body)
        return m.group(1) + body + m.group(3)
    t = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', fix, s, flags=re.S)
    if t != s: p.write_text(t)
for p in pathlib.Path(sys.argv[1]).glob('layout*/*.xml'):
    s = p.read_text(); t = s.replace('"@id/', '"@+id/')
    if t != s: p.write_text(t)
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
        if len(parts) < 4 or (parts[1], parts[2]) not in merged:
            continue
        typ, val = merged[(parts[1], parts[2])]
        groups.setdefault(parts[1], []).append('    public static %s %s = %s;' % (typ, parts[2], val))
    src = ['package %s;' % pkg, 'public final class R {']
    for cls, fields in groups.items():
        src += ['  public static final class %s {' % cls] + fields + ['  }']
    src.append('}')
    p = out / 'generated-r' / pkg.replace('.', '/')
    p.mkdir(parents=True, exist_ok=True)
    (p / 'R.java').write_text('\n'.join(src) + '\n')
PY

