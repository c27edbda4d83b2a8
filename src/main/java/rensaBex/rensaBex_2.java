/*
 * Simulates a two-dimensional gas in a box whose top is a movable piston, advancing it with a
 * fourth-order Runge-Kutta solver. reset() restores every parameter to its default, allocates the
 * particle arrays and builds the ODE wrapper, and initialize() then scatters the particles, picks
 * velocities and reloads the solver. step() advances positions, piston height, piston velocity and
 * time by one dt. update() runs _constraints1, which reflects particles off the walls, gathers the
 * force on the piston, applies the gas relations and periodically re-randomizes velocities. The
 * underscore methods forward control, file and message calls to _simulation or _view.
 */
package rensaBex;

import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.colos.ejs.external.ExternalApp;
import org.colos.ejs.external.ExternalAppsHandler;
import org.colos.ejs.external.ExternalClient;
import org.opensourcephysics.ejs.LauncherApplet;
import org.opensourcephysics.ejs.Model;
import org.opensourcephysics.ejs.Simulation;
import org.opensourcephysics.ejs.View;
import org.opensourcephysics.ejs.control.MethodWithOneParameter;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.RK4;

/**
 * Holds every model variable as a public field and implements both Model and ExternalClient.
 */
public class rensaBex_2 implements Model, ExternalClient {
	// ========================
	// restore and initializing
	// ========================
    public gas2DPVnRT2Simulation _simulation = null; // Access to simulation
    public gas2DPVnRT2View _view = null;             // Access to view
    /**
     * Passed to the simulation constructor, so the simulation receives this model before the
     * constructor returns.
     */
    public rensaBex_2 _model = this;        // Access to model root
    
    // =============================
    // Variables for "internal" use 
    // =============================
    private String[] __theArguments = null;          // command-line arguments
    
    // java2Eclipse ANIMATION THREAD  
    // Main
    static public void main(String[] args) { new rensaBex_2(args); }

	public rensaBex_2 (String[] args) { this(null,null,null,null,args); }
    
    /**
     * Arguments and applet are stored before the simulation is created, so _getParameter can work
     * during that creation.
     */
    public rensaBex_2 (String _name,Frame _frame,URL _codebase,LauncherApplet _applet,                   String[] _args)
    {
        __theArguments = _args;
        __theApplet = _applet; 
        // Set locale for correct handling of numbers
        NumberFormat nf = NumberFormat.getInstance();
        if (nf instanceof DecimalFormat) {
            ((DecimalFormat) nf).getDecimalFormatSymbols().setDecimalSeparator('.');
        }
        // The view is taken from the simulation after it is built and cast to the view class of
        // this model.
        _simulation = new gas2DPVnRT2Simulation (_model,_name,_frame,_codebase);
        _view = (gas2DPVnRT2View) _simulation.getView();
    }
    
	public View getView () { return _view; }
	public Simulation getSimulation () { return _simulation; }
	
	public LauncherApplet _getApplet() { return __theApplet; }
	public void _play() { _simulation.play(); }
	public void _pause() { _simulation.pause(); }
	public void _step() { _simulation.step(); }
	public void _setFPS(int _fps) { _simulation.setFPS(_fps); }
	public void _setDelay(int _delay) { _simulation.setDelay(_delay); }
	public void _setStepsPerDisplay(int _steps) { _simulation.setStepsPerDisplay(_steps); }
	public void _setUpdateView(boolean _update) { _simulation.setUpdateView(_update); }
	
	/**
	 * External applications are reset first, then the simulation, and finally the user procedure
	 * is run with argument 0 if one was set.
	 */
	public void _reset() { 
	   _external.reset();
	   _simulation.reset();
	   if (__initMethod!=null) __initMethod.invoke(0,this);
	}
	public void _initialize() { 
	   _external.reset();
	   _simulation.initialize();
	}
	
	/**
	 * The dialog is parented to the visual named _id when a view exists, otherwise to the
	 * simulation's parent component.
	 */
	public void _alert(String _id,String _title,String _message) { 
	    if (_view!=null) JOptionPane.showMessageDialog(_view.getVisual(_id),_message,_title,JOptionPane.INFORMATION_MESSAGE);
	    else JOptionPane.showMessageDialog(_simulation.getParentComponent(),_message,_title,JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Without a view, text goes to standard output instead; _clearMessages simply does nothing in
	 * that case.
	 */
	public void _print(String _message) { if (_view!=null) _view.print(_message); else System.out.print(_message); }
	public void _println(String _message) { if (_view!=null) _view.println(_message); else System.out.println(_message); }
	public void _println() { if (_view!=null) _view.println(); else System.out.println(); }
	public void _clearMessages() { if (_view!=null) _view.clearMessages(); }
	
	/**
	 * A new DecimalFormat is built on each call, so _pattern uses DecimalFormat pattern syntax.
	 */
	public String _format(double _value,String _pattern) {
	    return new DecimalFormat(_pattern).format(_value);
	}
	
	/**
	 * The applet's parameters take precedence; otherwise the first "-name" in the arguments wins.
	 * With arguments {"-n","200"}, asking for "n" returns "200", while {"-n"} alone returns null.
	 */
	public String _getParameter(String _name) {
		if (__theApplet!=null) return __theApplet.getParameter(_name);
	    if (__theArguments==null) return null;
	    for (int _i=0; _i<__theArguments.length; _i++) {
	       if ( !__theArguments[_i].equals("-"+_name) ) continue; // if not, go to next parameter
	       if ( _i+1 < __theArguments.length ) return __theArguments[_i+1];
	       break;      // the name is the last argument, so it has no value
	    }
	    return null; 
	}
	public String[] _getArguments() { return __theArguments; }
	public boolean _isPlaying() { return _simulation.isPlaying(); }
	public boolean _isPaused() { return _simulation.isPaused(); }
	public boolean _isApplet() { return __theApplet!=null; }
	
	public void _ejsPopup(String _file) { _simulation.ejsPopup(_file); }
	public void _ejsEval(String _command) { _simulation.ejsEval(_command); }
	public void _ejsCommand(String[] _commands) { _simulation.ejsCommand(_commands); }
	public void _ejsCommand(String _application,String[] _commands) { _simulation.ejsCommand(_application,_commands); }

	public void _setParentComponent(String _id) { _simulation.setParentComponent(_id); }
	public boolean _saveImage(String _id,String _filename) { return _simulation.saveImage(_id,_filename); }
	public boolean _saveState(String _filename) { return _simulation.saveState(_filename); }
	public boolean _saveVariables(String _filename,String _names) { return _simulation.saveVariables(_filename,_names); }
	public boolean _saveVariables(String _filename,ArrayList _names) { return _simulation.saveVariables(_filename,_names); }
	public boolean _saveText(String _filename,String _data) { return _simulation.saveText(_filename,_data); }
	public boolean _saveText(String _filename,StringBuffer _data) { return _simulation.saveText(_filename,_data); }
	public boolean _readState(String _filename) { return _simulation.readState(_filename); }
	public boolean _readVariables(String _filename,String _names) { return _simulation.readVariables(_filename,(URL)null,_names); }
	public boolean _readVariables(String _filename,ArrayList _names) { return _simulation.readVariables(_filename,(URL)null,_names); }
	public String _readText(String _filename) { return _simulation.readText(_filename); }
	public boolean _setVariables(String _names,String _values,String _separator) { return _simulation.setVariables(_names,_values,_separator); }
	public boolean _setVariables(String _script) { return _simulation.setVariables(_script); }
	public String _getVariables(String _id) { return _simulation.getVariable(_id); }
	
	
	public void _clearView() { if (_view!=null) _view.initialize(); }
	public void _resetView() { if (_view!=null) { _view.reset(); _view.initialize(); } }
	/**
	 * External applications are quit before the view exits; this requires a non-null view.
	 */
	public void _onExit() { _external.quit(); _view.onExit(); }
	
	// java2Eclipse TIME STEPS THREAD 
	
	public void _resetSolvers() { 
	    // Solvers for each variable
	    _ODEi_evolution1.resetSolver();
	    _external.resetIC();
	}
	
    public void _resetIC() {
        _resetSolvers();
    }
    
	/**
	 * The external-application hooks exchange no values; _externalGetValuesAndUpdate only triggers
	 * a simulation update after the empty fetch.
	 */
	public String _externalInitCommand(String _name) { return ""; }
    public synchronized void _externalSetValues(boolean _currentView,ExternalApp  _external) { }
    public synchronized void _externalGetValues(boolean _currentView,ExternalApp  _external) { }
    public synchronized void _externalGetValuesAndUpdate(boolean _currentView,ExternalApp  _external) { 
    	_externalGetValues(_currentView,_external);
    	_simulation.update(); 
    }
    
	// java2Eclipse TIME STEPS THREAD HELP VARIABLES 
	
	private ExternalAppsHandler _external = new ExternalAppsHandler(this);
	
	private LauncherApplet __theApplet = null;
	static public LauncherApplet __theMainApplet = null; // set by gas2DPVnRT2Applet.init()
	/**
	 * Run by _reset only when non-null.
	 */
	public MethodWithOneParameter __initMethod = null; // user-initialization procedure
    
    // OWN ATTRIBUTES
    
    // Wall X
    public double xmin = -300;   public double xmax = 300;
    
    // Wall Y
    public double ymin = 0;      public double ymax = 400;

    /**
     * dt is reapplied to the solver on every step, so changing it takes effect at the next step.
     */
    public double t = 0;         public double dt = 0.05;
    
    // Center
    public double xc = (xmin+xmax)/2+1;     public double yc=(ymin+ymax)/2-1;
    
    // Particle
    public double diameter=5;
    
    // Wall X and Y length
    public double width=xmax-xmin, maxx=xmax-diameter/2, minx=xmin+diameter/2;
    /**
     * Used by the base size: 400 * 20 = 8000 with the defaults.
     */
    public double dy = ymax - ymin;
    
    /**
     * Multiplies the drawing-panel bounds; it grows by 1.2 each time the piston rises above 90% of
     * the scaled top.
     */
    public double scale=1;

    // Number of particles
    public int nmax = 400;
    /**
     * Only the first n particles are placed, reflected and given new velocities, although the
     * arrays hold nmax entries.
     */
    public int n    = 400;

    // Particle positions
    public double[] x;
    public double[] y;

    // Particle velocities
    public double[] vx;
    public double[] vy;

    /**
     * Sets the cell size in world units: xsize = 600 / 50 = 12 and ysize = 400 / 50 = 8 with the
     * defaults.
     */
    public double size=50;
    public double xsize=(xmax-xmin)/size,ysize=(ymax-ymin)/size;

    // Variables
    // Grounding Y of the piston
    public double yBar=(ymax+ymin)/4;

    /**
     * Piston pressure; the piston mass is derived from it as mRatio = 1000 * pBar.
     */
    public double pBar=1;
    // Mass of the piston
    public double mRatio=1000*pBar;
    public double v0=100;              //  gas velocity (averaged)
    public double vBar=0;              //  plate velocity
    public double g=-9.8;              //  gravity acceleration
    public double dvy=0;               //  used for collision on the plate
    /**
     * With the defaults this is 1000 / 80 = 12.5.
     */
    public double barHeight=mRatio/80; //  for drawing mass
    /**
     * With yBar = 100 and width equal to the wall span of 600, the volume is 100.
     */
    public double volume=yBar*width/(xmax-xmin); //  Volume
    /**
     * Links temperature and speed: T = v0 * v0 / k3m gives 10000 / 50 = 200.
     */
    public double k3m = 50;
    // Temperature
    public double T=v0*v0/k3m;
    
    //  ideal gas parameter
    public double R=pBar*volume/(T*n);  // NOTE : R is defined as pV/nT in textbook
    
    //  Physical parameters
    public double yeq=yBar;        // equilibrium position
    /**
     * kbar and dragCoef set the restoring and damping terms in the piston acceleration.
     */
    public double kbar=1.0;          // spring constant of the cylinder
    public double dragCoef=1.5;
    /**
     * Rebuilt from particle impacts on every _constraints1 call.
     */
    public double barF=0;              //  force on the plate

    /**
     * When true, the volume is held and the piston height and pressure follow from it.
     */
    public boolean cstv=false;
    /**
     * Recomputed as pBar * volume / (n * T) while the volume is free, and used to derive the
     * pressure once the volume is fixed.
     */
    public double k=0; // Boltzmann constant
    public double ts=0;        // time of the last velocity randomization

    public String l_play="play";
    public String l_pause="pause";
    public String l_reset="reset";
    public String l_init= "initialize";
    /**
     * playpause compares this label by reference with l_play, so it must always be assigned from
     * l_play or l_pause.
     */
    public String label=l_play;
    public String l_step= "step";
    public String l_cstv= "Volume fixed";
    /**
     * Created at the end of reset(), after the arrays exist.
     */
    private _ODE_evolution1 _ODEi_evolution1;
    /**
     * Positions span x in [minx - width, minx + width) and y in [ymin - gap/2, ymin + gap/2); with
     * the defaults that is [-897.5, 302.5) and [-100, 100).
     */
    public void _initialization1() {
        t = 0;
        double gap = 2*(yBar - ymin);
        for(int i=0 ;i< n;i++) {
          x[i]= minx + width*2*(Math.random()-0.5);
          y[i]= ymin + gap*(Math.random()-0.5);
        }
        changeV(true);
        changeM();
        mRatio=1000*pBar;
        // With the defaults, 400 * 0.00125 * 200 / 1 * 600 / 600 = 100, which matches the starting
        // yBar.
        yeq=n*R*T/pBar*(xmax-xmin)/width;
        // Restarts the two-time-unit randomization timer.
        ts=t;
    }
    /**
     * State layout is [x..., y..., yBar, vBar, t], which gives 2 * 400 + 3 = 803 entries for the
     * default arrays.
     */
    private class _ODE_evolution1 implements ODE {
    	private RK4  __solver = null;
    	private double[] __state = null; // Space for the differential equation variables. 
    	/**
    	 * Scratch copies filled from the trial state inside getRate.
    	 */
    	private double[] _x,_y;
		private double _yBar;
		private double _vBar;
		private double _t;
    	_ODE_evolution1 () {
    		initArrays();
    		resetSolver();
    	}
    	/**
    	 * Sized from the current arrays; the solver is reset here only if one already exists,
    	 * because the constructor resets it right afterwards.
    	 */
    	private void initArrays() {
    		// create space for the differential equation variables        
            __state = new double[1+x.length+y.length+1+1];
    		_x = new double[x.length];
    		_y = new double[y.length];
            if (__solver!=null) resetSolver();
    	}
    	/**
    	 * Rebuilds the state and scratch arrays whenever x or y has changed length.
    	 */
    	private void checkArrays() {
    		if (x.length!=_x.length) { initArrays(); return; }
    		if (y.length!=_y.length) { initArrays(); return; }
    	}
    	void resetSolver () {
    		// set the initial values in the space of state variables
            int _index = 0;
            for (int _i1=0, _size1=x.length; _i1<_size1; _i1++) {
            	__state[_index++] = x[_i1];
            }
            for (int _i1=0, _size1=y.length; _i1<_size1; _i1++) {
            	__state[_index++] = y[_i1];
            }
            __state[_index++] = yBar;
            __state[_index++] = vBar;
            __state[_index++] = t;
            // create new solver and initialize it
    		__solver = new RK4(this);
    		__solver.initialize(dt);
    	}
    	/**
    	 * Fields are copied into the state before stepping, because _constraints1 moves x, y and
    	 * yBar between steps; the results are then copied back.
    	 */
    	void step () {
    		checkArrays();
      		__solver.setStepSize(dt);
            // set the initial values in the space of state variables
            int _index = 0;
            for (int _i1=0, _size1=x.length; _i1<_size1; _i1++) {
                __state[_index++] = x[_i1];
            }
            for (int _i1=0, _size1=y.length; _i1<_size1; _i1++) {
                __state[_index++] = y[_i1];
            }
            __state[_index++] = yBar;
            __state[_index++] = vBar;
            __state[_index++] = t;
      		// do one step
    		__solver.step();
    		// get variable values from space of state variables
            _index = 0;
            for (int _i1=0, _size1=x.length; _i1<_size1; _i1++) {
            	x[_i1] = __state[_index++];
            }
            for (int _i1=0, _size1=y.length; _i1<_size1; _i1++) {
            	y[_i1] = __state[_index++];
            }
            yBar = __state[_index++];
            vBar = __state[_index++];
            t = __state[_index++];
    	}
    	/**
    	 * Returns the live array, which RK4 updates in place.
    	 */
    	public double[] getState() { return __state; }
    	/**
    	 * The rates are dx/dt = vx, dy/dt = vy, dyBar/dt = vBar, dvBar/dt from the piston force
    	 * and dt/dt = 1.
    	 */
    	public void getRate(double[] _state,double[]_rate) {
    		// get state variables
            int _index = 0;
            for (int _i1=0, _size1=x.length; _i1<_size1; _i1++) {
            	_x[_i1] = _state[_index++];
            }
            for (int _i1=0, _size1=y.length; _i1<_size1; _i1++) {
            	_y[_i1] = _state[_index++];
            }
            _yBar = _state[_index++];
            _vBar = _state[_index++];
            _t = _state[_index++];
      		// set rates for next step			
            _index = 0;
            for (int _i1=0, _size1=x.length; _i1<_size1; _i1++) {
        		_rate[_index++] = _ODE_evolution1_1(_i1,_x,_y,_yBar,_vBar,_t);
            }
            for (int _i1=0, _size1=y.length; _i1<_size1; _i1++) {
        		_rate[_index++] = _ODE_evolution1_2(_i1,_x,_y,_yBar,_vBar,_t);
            }
       		_rate[_index++] = _ODE_evolution1_3(_x,_y,_yBar,_vBar,_t);
       		_rate[_index++] = _ODE_evolution1_4(_x,_y,_yBar,_vBar,_t);
       		_rate[_index++] = 1.0;
    	}
        /**
         * vx and vy are read from the fields rather than the state, so each particle moves in a
         * straight line within a step.
         */
        private double _ODE_evolution1_1 (int x_INDEX,double[] _x,double[] _y,double _yBar,double _vBar,double _t) { 
            return vx[x_INDEX]; 
        };
        private double _ODE_evolution1_2 (int y_INDEX,double[] _x,double[] _y,double _yBar,double _vBar,double _t) { 
            return vy[y_INDEX]; 
        };
        private double _ODE_evolution1_3 (double[] _x,double[] _y,double _yBar,double _vBar,double _t) { 
        	return _vBar; 
        };
        private double _ODE_evolution1_4 (double[] _x,double[] _y,double _yBar,double _vBar,double _t) { 
        	// For example, yBar = 110, yeq = 100, vBar = 0 and barF = 0 give an acceleration of
        	// -10.
        	return -kbar*(_yBar-yeq) - dragCoef*_vBar + barF; 
        };
    }
    /**
     * With a fixed volume, the piston height and pressure follow from the volume; otherwise the
     * volume follows from the piston height and k is recomputed from the pressure.
     */
    public void _constraints1() {
        // Calculation of constraints
        if (cstv) {
           yBar = volume/width*(xmax-xmin);
           pBar = n*k*T/volume; // ideal gas law
        } else {
           volume = yBar*width/(xmax-xmin);
           k=pBar*volume/(n*T);
        }
        barF=0;
        for (int i=0;i<n;i++) {
          // Mirror reflection: x = -300 with minx = -297.5 becomes x = -295 and vx changes sign.
          if (x[i] < minx) {
              x[i] = 2*minx - x[i];
              vx[i]=- vx[i];
          }
          else if (x[i] > maxx) {
              x[i] = 2*maxx - x[i];
              vx[i]=- vx[i];
          }
          // Reset for each particle, so every particle contributes only its own impact.
          dvy = 0;

          if (y[i] < ymin) {
              y[i] = 2*ymin - y[i];
              vy[i] = - vy[i];
          }
          else if (y[i] > yBar) {
              y[i] = 2*yBar - y[i];
              dvy += (  vy[i]);
              vy[i] = - vy[i];
          }
            // Each impact adds 2 * vy / mRatio; vy = 50 with mRatio = 1000 adds 0.1.
            barF +=2*dvy/mRatio;
        }
        if (yBar > ymax*scale*0.9) scale *=1.2;
        // Randomize randomly
        if (t-ts > 2) {
            changeV(false); // Randomize velocities randomly
            ts = t;
        }
    }
    /**
     * label is reassigned so that it still matches the new l_play in the reference comparison.
     */
    public void zh_tw() {
        l_play="播放";
        l_init="初始化";
        l_reset="重設";
        l_pause="暫停";
        l_step="前進一格";
        label=l_play;
    }

    /**
     * Reinitializes after any locale choice; only "zh_tw" changes the labels.
     */
    public void locale(String _locale) {
        if (_locale.equals("zh_tw")) zh_tw();
        _initialize();
    }
    public void playpause() {
        if (label==l_play) {
            label=l_pause;
            _play();
        } else {
            label=l_play;
            _pause();
        }
    }
    /**
     * Every speed equals v0 and only the direction is random; phase = pi/2 gives vx close to 0 and
     * vy = 100.
     */
    public void changeV(boolean all) {
        double phase = 0;
        for(int i=0 ;i< n;i++) {

            // Randomize phase
            phase = Math.random()*2*Math.PI;
            vx[i] = v0*Math.cos(phase);
            vy[i] = v0*Math.sin(phase);

        }
        // If all==true, all variables are reinitialized
        if (all) {
            vBar=0;
            yeq=n*R*T/pBar*(xmax-xmin)/width;
        }
    }
    /**
     * Clears the piston velocity and moves the equilibrium height to match the new pressure.
     */
    public void changeM() {
        mRatio=1000*pBar;
        barHeight=mRatio/80;
        vBar=0;
        yeq=n*R*T/pBar*(xmax-xmin)/width;

    }
    /**
     * With the default T = 200 this returns 2.
     */
    public double _method_for_sliderMass_maximum() {
        return T/100.;
    }
    public boolean _method_for_sliderMass_enabled() {
        return !cstv;
    }
    public void _method_for_sliderMass_dragaction() {
        changeM();
    }
    /**
     * Inverse of T = v0 * v0 / k3m: T = 200 gives v0 = sqrt(10000) = 100.
     */
    public void _method_for_SliderT_dragaction() {
        v0 = Math.sqrt(T*k3m);
        changeV(true);
    }
    public void _method_for_sliderV_dragaction() {
        T=v0*v0/k3m;
        changeV(true);

    }
    /**
     * Reinitializes because positions exist only for particles placed at initialization.
     */
    public void _method_for_SliderN_dragaction() {
            _initialize();
    }
    /**
     * Width at which yeq reaches 90% of ymax: 100 * 600 / 360 gives about 166.7 with the defaults.
     */
    public double _method_for_Sliderwidth_minimum() {
        return n*R*T/pBar*(xmax-xmin)/(ymax*0.9);
    }
    /**
     * Walls become symmetric about zero: width 400 gives maxx = 197.5 and yeq = 100 * 600 / 400 =
     * 150.
     */
    public void _method_for_Sliderwidth_dragaction() {
        maxx=(width-diameter)/2;
        minx=-maxx;
        yeq=n*R*T/pBar*(xmax-xmin)/width;
    }
    public void _method_for_reset_action() {
        _reset();
    }
    /**
     * Each panel bound is the wall coordinate times scale.
     */
    public double _method_for_drawingPanel_minimumX() {
        return xmin*scale;
    }
    public double _method_for_drawingPanel_maximumX() {
        return xmax*scale;
    }
    public double _method_for_drawingPanel_minimumY() {
        return ymin*scale;
    }
    public double _method_for_drawingPanel_maximumY() {
        return ymax*scale;
    }
    public double _method_for_base_sizey() {
        return dy*20;
    }
    
    // java2Eclipse MODEL START 
  	
    public synchronized void reset () {
        // Defaults are reassigned in declaration order, so every derived value sees its inputs
        // already reset.
        xmin = -300;   xmax = 300;
 
        ymin = 0;      ymax = 400;
 
        t = 0;         dt = 0.05;
        xc = (xmin+xmax)/2+1;     yc=(ymin+ymax)/2-1;
        diameter = 5;   
        width=xmax-xmin; maxx=xmax-diameter/2; minx=xmin+diameter/2;
        dy = ymax - ymin;
 
        scale=1;
 
        nmax = 400;
        n    = 400;
 
        x = new double[nmax];
        y = new double[nmax];
 
        vx = new double[nmax];
        vy = new double[nmax];
 
        size=50;
        xsize=(xmax-xmin)/size;
        ysize=(ymax-ymin)/size;
 
        yBar=(ymax+ymin)/4;
 
        pBar=1;
        mRatio=1000*pBar; // P d = M g
        v0=100;         //  gas velocity (averaged)
        vBar=0;         //  plate velocity
 
        g=-9.8;         //  gravity acceleration
        dvy=0;          //  used for collision on the plate
        barHeight=mRatio/80;          //  for drawing mass     
        volume=yBar*width/(xmax-xmin);  //  cylinder volume
 
        k3m = 50;
        T=v0*v0/k3m;
 
        //  ideal gas parameter
        R=pBar*volume/(T*n);
 
  
        //  Physical parameters
        yeq=yBar;
        kbar=1;
        dragCoef=1.5;
 
 
        barF=0;
 
        cstv=false;
 
        k=0;
        ts=0;
 
        l_play="play";
        l_pause="pause";
        l_reset="reset";
        l_init= "initialize";
        label=l_play;
        l_step= "step";
        l_cstv= "Volume fixed";
 
            // Built last, because its constructor sizes the state from x and y and copies the
            // freshly reset fields.
            _ODEi_evolution1 = new _ODE_evolution1();
    }

    /**
     * Particles are placed before the solvers reset, so the solver state captures the new
     * positions.
     */
    public synchronized void initialize() { 
        _initialization1();
        _resetSolvers();
    }
    public synchronized void step() {
            _ODEi_evolution1.step();
    }
    /**
     * Constraints run after each step so that reflections and piston forces apply to the newly
     * advanced positions.
     */
    public synchronized void update() {
        _constraints1();
    }  	
} 
// End of class
