#!/usr/bin/env python3
"""Developer tool: shrinks build-tools/not-compiled.txt to the files that still fail to compile.

Run after `mvn -q generate-sources` (AAR classes unpacked, R generated). It starts from the files the
list names, less those given as arguments (or all of them with --all), compiles Kotlin then Java
directly, and puts back every file that fails, until the rest compiles (errors in stubs/ stop it).
Each listed file is tagged with what it lacks: res (project R, layouts, synthetics, bindings),
lib:NAME (an unserved library), im (IM SDK / LiteAV), obf (obfuscated names), missing (a project
class the tree lacks), dep (only other left-out files), added (a file the first commit lacks, left
out because what it needs is still left out: its first errors are printed, for a look).
"""
import os, re, subprocess, sys, glob, shutil
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = BASE + '/src/main/java'
LIST = BASE + '/build-tools/not-compiled.txt'
M = os.path.expanduser('~/.m2/repository')
KOTLIN = '1.7.22'
TMP = BASE + '/target/shrink'

def jar(g, a, v):
    return f"{M}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.jar"

KCP = ':'.join([jar('org.jetbrains.kotlin', a, KOTLIN) for a in
                ('kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-script-runtime', 'kotlin-reflect', 'kotlin-daemon-embeddable')]
               + [jar('org.jetbrains.intellij.deps', 'trove4j', '1.0.20200330'), jar('org.jetbrains', 'annotations', '13.0')])
EXT = jar('org.jetbrains.kotlin', 'kotlin-android-extensions', KOTLIN)

def read_list():
    return {l.split('#')[0].strip() for l in open(LIST) if l.split('#')[0].strip()}

def first_commit_files():
    first = subprocess.run(['git', '-C', BASE, 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
    out = subprocess.run(['git', '-C', BASE, 'ls-tree', '-r', '--name-only', first, '--', 'src/main/java'], capture_output=True, text=True).stdout
    return set(out.split())

LIBS = {'com.chad.library': 'brvah', 'com.scwang': 'smartrefresh', 'com.flyco': 'flyco', 'com.aries': 'uiwidget', 'io.flutter': 'flutter',
        'com.idlefish': 'flutterboost', 'lib.boost': 'flutterboost', 'com.umeng.socialize': 'umeng-share', 'com.xiaomi': 'mipush', 'com.huawei': 'hms',
        'com.baidu': 'baidu', 'com.lljjcoder': 'citypicker', 'com.opensource.svgaplayer': 'svga', 'com.yuyh': 'imgsel',
        'com.zyyoona7': 'easypopup', 'com.franmontiel': 'cookiejar', 'org.sufficientlysecure': 'htmltextview', 'tv.danmaku': 'ijk',
        'com.alibaba.baichuan': 'baichuan', 'com.ali.auth': 'baichuan', 'com.bun': 'oaid', 'com.kepler': 'kepler', 'com.rich.oauth': 'richauth',
        'com.tencent.qcloud.ugckit': 'ugckit', 'org.koin.android.viewmodel': 'koin-old', 'com.bigkoo': 'pickerview'}
IM = ('com.tencent.imsdk', 'com.tencent.liteav', 'com.tencent.trtc', 'com.tencent.rtmp', 'com.tencent.ugc', 'com.tencent.live2')
RES = re.compile(r'^import (com\.draravia\.(ydd|commlib)\.R|com\.mengyuan\.android\.R|com\.tencent\.qcloud\.tim\.uikit\.R|com\.ms\.banner\.R)\b'
                 r'|kotlinx\.android\.synthetic|\.databinding\.|DataBindingUtil|\bR\.(id|layout|string|drawable|color|mipmap|dimen|style|styleable|anim|array)\.', re.M)

def exists(fqn):
    parts = fqn.split('.')
    for i in range(len(parts), 0, -1):
        p = '/'.join(parts[:i])
        if os.path.exists(f'{SRC}/{p}.java') or os.path.exists(f'{SRC}/{p}.kt') or os.path.exists(f'{BASE}/stubs/{p}.java') or os.path.exists(f'{BASE}/stubs/{p}.kt'):
            return True
    return False

def tags(path, first=None):
    if first is not None and path not in first:
        return ['added']
    text = open(f'{BASE}/{path}', encoding='utf-8', errors='replace').read()
    imps = re.findall(r'^import\s+(?:static\s+)?([\w.]+)', text, re.M)
    t = []
    if RES.search(text):
        t.append('res')
    for pre, name in LIBS.items():
        if any(i.startswith(pre + '.') for i in imps) and 'lib:' + name not in t:
            t.append('lib:' + name)
    if any(i.startswith(IM) for i in imps):
        t.append('im')
    if any(re.match(r'^(i|t|y|r|o)\.[a-z0-9_]+\.', i) for i in imps):
        t.append('obf')
    roots = ('app.', 'com.draravia.', 'com.mengyuan.', 'com.tencent.qcloud.tim.', 'lib.', 'logging.', 'thirdparty.', 'http.', 'bus.', 'shared.',
             'ydd.', 'util.', 'debugtools.', 'com.app.', 'com.imagepicker.', 'i.app.', 'live.', 'svga.', 'com.ms.')
    if any(i.startswith(roots) and not re.search(r'\.R(\.|$)', i) and not exists(i) and 'databinding' not in i for i in imps):
        t.append('missing')
    return t or ['dep']

def save(excl, first):
    head = [l for l in open(LIST) if l.startswith('#')]
    open(LIST, 'w').write(''.join(head) + ''.join(f"{f}  # {' '.join(tags(f, first))}\n" for f in sorted(excl)))

def classpath():
    out = TMP + '/cp.txt'
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-DincludeScope=compile', '-Dmdep.outputFile=' + out], cwd=BASE, check=True)
    deps = [p for p in open(out).read().strip().split(':') if not p.endswith('.aar')]
    last = [p for p in deps if 'android-all' in p]
    return ':'.join([BASE + '/target/classes'] + [p for p in deps if p not in last] + last)

def errors(out, pat):
    bad = {}
    for m in re.finditer(pat, out, re.M):
        r = os.path.relpath(os.path.realpath(os.path.join(BASE, m.group(1))), BASE)
        bad.setdefault(r, []).append(m.group(0))
    return bad

def main():
    os.makedirs(TMP, exist_ok=True)
    first = first_commit_files()
    named = set(a for a in sys.argv[1:] if not a.startswith('--'))
    excl = set() if '--all' in sys.argv else read_list() - named
    cp = classpath()
    allf = sorted(os.path.relpath(os.path.join(d, f), BASE) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.java', '.kt')))
    extra = glob.glob(BASE + '/target/generated-sources/r/**/*.java', recursive=True)
    stubs = [os.path.relpath(os.path.join(d, f), BASE) for d, _, fs in os.walk(BASE + '/stubs') for f in fs if f.endswith(('.java', '.kt'))]
    it = 0
    while True:
        it += 1
        inc = [f for f in allf if f not in excl] + stubs
        kt = [BASE + '/' + f for f in inc if f.endswith('.kt')]
        jv = [BASE + '/' + f for f in inc if f.endswith('.java')] + extra
        ko = TMP + '/kotlin'
        shutil.rmtree(ko, ignore_errors=True)
        cmd = ['java', '-Xmx' + os.environ.get('SHRINK_XMX', '4g'), '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect', '-jvm-target', '17',
               '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:warn', '-nowarn', '-Xplugin=' + EXT,
               '-P', 'plugin:org.jetbrains.kotlin.android:package=com.mengyuan.android',
               '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + BASE + '/src/main/res', '-cp', cp, '-d', ko] + kt + jv
        r = subprocess.run(cmd, capture_output=True, text=True, cwd=BASE)
        out = r.stdout + r.stderr
        bad = errors(out, r'^(?:e: )?(\S+\.kt):(?: \(\d+, \d+\)|\d+:\d+): .*$')
        step = 'kotlin'
        if r.returncode == 0:
            jo = TMP + '/java'
            shutil.rmtree(jo, ignore_errors=True)
            os.makedirs(jo)
            open(TMP + '/java-sources', 'w').write('\n'.join(jv))
            r = subprocess.run(['javac', '-J-Xmx' + os.environ.get('SHRINK_XMX', '4g'), '--release', '17', '-parameters', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none',
                                '-encoding', 'UTF-8', '-cp', ko + ':' + cp, '-d', jo, '@' + TMP + '/java-sources'], capture_output=True, text=True, cwd=BASE)
            out = r.stdout + r.stderr
            bad = errors(out, r'^(\S+\.java):\d+: error: .*(?:\n(?!\S+\.java:\d+: ).*){0,4}')
            step = 'java'
            if r.returncode == 0:
                break
        if not bad:
            print(out[:8000])
            sys.exit(step + ' failed without file errors')
        for b in bad:
            if b not in first or b in named or os.environ.get('SHRINK_VERBOSE'):
                print(('added file' if b not in first else 'named file') + ' left out:\n  ' + '\n  '.join(bad[b][:8]))
        if any(b.startswith('stubs/') for b in bad):
            save(excl, first)
            sys.exit('errors in stubs/')
        excl.update(bad)
        print(f'pass {it}: {step} left out {len(bad)}, {len(excl)} in all', flush=True)
    save(excl, first)
    print(f'compiles: {1026 - len(excl & first)} of 1026 first-commit files; {len(excl)} listed')

if __name__ == '__main__':
    main()
